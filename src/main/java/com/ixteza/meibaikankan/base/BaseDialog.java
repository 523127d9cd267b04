/*
 * Abstract base for the app's dialogs: subclasses supply a layout, view setup and data loading,
 * and set the protected configuration fields before the dialog is shown. On first show, onCreate
 * builds the HTTP helper, Gson and request params from activity. initBaseView then sets and binds
 * the layout, calls initView, optionally registers with EventBus, wires the close button, calls
 * initData and docks the window at the bottom or right edge. For paging, loadingListener updates
 * pageIndex and the refreshing or loadingMore flag and calls initData again, and responseListener
 * passes the reply to initInfo or errorInfo before stopping the matching list indicator.
 */
package com.ixteza.meibaikankan.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.net.HttpUtils;
import com.ixteza.meibaikankan.net.ReaderParams;
import com.ixteza.meibaikankan.ui.utils.ImageUtil;
import com.ixteza.meibaikankan.ui.view.screcyclerview.MyContentLinearLayoutManager;
import com.ixteza.meibaikankan.ui.view.screcyclerview.SCOnItemClickListener;
import com.ixteza.meibaikankan.ui.view.screcyclerview.SCRecyclerView;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseDialog extends Dialog {
    protected HttpUtils httpUtils;
    protected LayoutInflater inflater;

    /**
     * One-based page number, reset to 1 on refresh and raised by one on each load-more before
     * initData runs.
     */
    protected int pageIndex = 1;
    /**
     * Set by loadingListener and cleared by responseListener once the matching indicator has been
     * stopped.
     */
    protected boolean loadingMore;
    protected boolean refreshing;

    // 参数
    protected ReaderParams params;

    protected Gson gson;

    /**
     * Must be set before the dialog is first shown: onCreate passes it to HttpUtils, ReaderParams
     * and LayoutInflater.from, and the recycler helpers build layout managers from it.
     */
    protected FragmentActivity activity;

    protected int mode;
    protected String extraText;

    // 设置
    protected boolean showCloseButton;// 是否显示关闭按键
    protected boolean disableBackKey;//禁止案件后退
    protected boolean bottomStyle = true;//主体部分在1底部，2右边
    /**
     * Read only when bottomStyle is false: the value 4 selects the videoinfo_trysee_bg0
     * background, and any other value selects videoinfo_menu.
     */
    protected int styleId;
    protected String title;
    protected TextView titleView;
    /**
     * When true, the dialog registers with EventBus in initBaseView and unregisters in dismiss.
     */
    protected boolean eventBusEnabled;

    protected RelativeLayout rootLayout;
    protected View contentView;
    protected int screenType;


    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public BaseDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public abstract int initContentView();

    public abstract void initView();

    public abstract void initData();

    private void initBaseView() {
        // The subclass layout is set before ButterKnife.bind so the bound views exist, and
        // initView runs after binding so it can use them.
        setContentView(initContentView());
        ButterKnife.bind(this);
        initView();
        if (eventBusEnabled) {
            EventBus.getDefault().register(this);
        }
        // The layout must then contain dialog_videoinfo_buttom_close_layout and
        // dialog_videoinfo_buttom_title; title is shown only if it was set before the dialog was
        // created.
        if (showCloseButton) {
            findViewById(R.id.dialog_videoinfo_buttom_close_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            titleView = findViewById(R.id.dialog_videoinfo_buttom_title);
            if (title != null) {
                titleView.setText(title);
            }
        }
        // Runs once views and EventBus are ready, and runs again from loadingListener for each
        // refresh and load-more.
        initData();
        // Both branches allow cancelling by a touch outside; they differ in gravity, animation
        // style and, for the right-hand variant, the window background.
        if (bottomStyle) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            onWindowFocusChanged(false);
            setCanceledOnTouchOutside(true);
        } else {
            getWindow().setGravity(Gravity.RIGHT);
            getWindow().setWindowAnimations(R.style.RightDialog_Animation);
            onWindowFocusChanged(false);
            setCanceledOnTouchOutside(true);
            if(styleId!=4) {
                getWindow().setBackgroundDrawableResource(R.color.videoinfo_menu);
            } else {
                getWindow().setBackgroundDrawableResource(R.color.videoinfo_trysee_bg0);
            }

        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Uses the same flag as the registration in initBaseView, so unregistering happens only
        // for dialogs that registered.
        if (eventBusEnabled) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        httpUtils = HttpUtils.getInstance(activity);
        gson = HttpUtils.getGson();
        params = new ReaderParams(activity);

        inflater = LayoutInflater.from(activity);

        // The listener returns true for every key code, so all key events are consumed, not only
        // Back.
        if (disableBackKey) {
            setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });
        }
        initBaseView();
    }

    protected void setRecyclerViewMargins(SCRecyclerView sv, boolean fillParent, int orientation, int spanCount) {
        // The cast requires sv to sit in a FrameLayout, and any other parent throws
        // ClassCastException; both side margins become 10 dp converted to pixels.
        FrameLayout.LayoutParams layoutParams = ((FrameLayout.LayoutParams) sv.getLayoutParams());
        layoutParams.leftMargin = ImageUtil.dp2px(activity, 10);
        layoutParams.rightMargin = layoutParams.leftMargin;
        sv.setLayoutParams(layoutParams);

        setupRecyclerView(sv, orientation, spanCount);
    }

    private SCRecyclerView scRecyclerView;
    protected void setupRecyclerView(SCRecyclerView sv, int orientation, int spanCount) {
        // Kept so that responseListener can stop this list's refresh or load-more indicator.
        scRecyclerView = sv;
        // A spanCount of 0 gives a linear list, and any other value gives a grid with that many
        // spans; for example, 3 in vertical orientation gives three columns.
        if (spanCount == 0) {
            MyContentLinearLayoutManager manager = new MyContentLinearLayoutManager(activity);
            manager.setOrientation(orientation);
            sv.setLayoutManager(manager);
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, spanCount);
            gridLayoutManager.setOrientation(orientation);
            sv.setLayoutManager(gridLayoutManager);
        }
        sv.setLoadingListener(loadingListener);
    }

    /**
     * Forwards clicks to onItemClick and onItemLongClick, which do nothing unless a subclass
     * overrides them.
     */
    protected SCOnItemClickListener itemClickListener = new SCOnItemClickListener() {
        @Override
        public void OnItemClickListener(int position, int subPosition, Object object) {
            onItemClick(position, subPosition, object);
        }

        @Override
        public void OnItemLongClickListener(int position, int subPosition, Object object) {
            onItemLongClick(position, subPosition, object);
        }
    };

    protected void onItemClick(int position, int subPosition, Object object) {
    }

    protected void onItemLongClick(int position, int subPosition, Object object) {
    }

    protected HttpUtils.ResponseListener responseListener = new HttpUtils.ResponseListener() {
        @Override
        public void onErrorResponse(String info) {
            // refreshing takes precedence when both flags are set, so only one indicator is
            // stopped per reply; if no recycler view was set up, both flags stay true.
            errorInfo(info);
            // 停止刷新
            if (refreshing && scRecyclerView != null) {
                scRecyclerView.refreshComplete();
                refreshing = false;
            } else if (loadingMore && scRecyclerView != null) {
                scRecyclerView.loadMoreComplete();
                loadingMore = false;
            }
        }

        @Override
        public void onResponse(String response) {
            // Ends the same way as the error path. For example, after one load-more, pageIndex is
            // 2 and loadingMore is true; initInfo handles page 2, then loadMoreComplete runs and
            // loadingMore returns to false.
            initInfo(response);
            // 停止刷新
            if (refreshing && scRecyclerView != null) {
                scRecyclerView.refreshComplete();
                refreshing = false;
            } else if (loadingMore && scRecyclerView != null) {
                scRecyclerView.loadMoreComplete();
                loadingMore = false;
            }
        }
    };

    /**
     * Receives the raw response string of any request that used responseListener; subclasses parse
     * it here.
     */
    public abstract void initInfo(String info);

    public void errorInfo(String info) {
    }

    protected SCRecyclerView.LoadingListener loadingListener = new SCRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            refreshing = true;
            // A refresh restarts from page 1, so initData requests the first page again.
            pageIndex = 1;
            initData();
        }

        @Override
        public void onLoadMore() {
            // The page is raised before initData runs so the subclass reads the new value; for
            // example, 1 becomes 2 on the first load-more.
            pageIndex += 1;
            loadingMore = true;
            initData();
        }
    };
}
