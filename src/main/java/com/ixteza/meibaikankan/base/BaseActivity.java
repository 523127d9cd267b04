package com.ixteza.meibaikankan.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.ButterKnife;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.net.HttpUtils;
import com.ixteza.meibaikankan.net.ReaderParams;
import com.ixteza.meibaikankan.ui.utils.ImageUtil;
import com.ixteza.meibaikankan.ui.view.screcyclerview.MyContentLinearLayoutManager;
import com.ixteza.meibaikankan.ui.view.screcyclerview.SCRecyclerView;
import com.ixteza.meibaikankan.utils.LanguageUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * 所有页面的基类.
 * onCreate 顺序: intent/context/activity -> ReaderParams/HttpUtils -> initContentView() (子类在这里设置标志)
 * -> setContentView -> ButterKnife.bind -> 顶部栏 -> EventBus 注册 -> initView() -> initData().
 */
public abstract class BaseActivity extends FragmentActivity {

    protected Intent intent;
    // 当前页面 (context 与 activity 是同一个对象)
    protected FragmentActivity context;
    protected FragmentActivity activity;

    // 请求参数 (params 与 readerParams 初始为同一个对象)
    protected ReaderParams readerParams;
    protected ReaderParams params;
    protected HttpUtils httpUtils;

    // 请求地址, 各子类按自己的名字使用
    protected String requestPath;
    protected String url;
    protected String httpUrl;
    protected int http_flag;

    // 防止 800 毫秒内重复点击
    protected long lastClickTime;

    protected int searchState;
    protected int pageNum = 1;
    protected int listSize;

    // 顶部栏
    protected TextView titleView;
    protected boolean showTopBar;
    protected boolean hasTopBar;
    protected boolean useToolbar;
    protected boolean showSearchBar;
    protected int titleRes;
    // 布局自己处理顶部栏, 基类不改变它的显示
    protected boolean contentViewFlag;

    // 从屏幕左边缘向右滑动关闭页面
    protected boolean useSwipeBack;
    // 页面主体是列表 (只作标记)
    protected boolean isRecyclerView;
    protected boolean useEventBus;

    private boolean eventBusRegistered;

    private SCRecyclerView scRecyclerView;
    private boolean refreshing;
    private boolean loadingMore;

    /**
     * 返回结果交给 initInfo, 然后结束列表的刷新/加载更多
     */
    protected HttpUtils.ResponseListener responseListener = new HttpUtils.ResponseListener() {
        @Override
        public void onResponse(String response) {
            initInfo(response);
            completeRecyclerView();
        }

        @Override
        public void onErrorResponse(String ex) {
            completeRecyclerView();
        }
    };
    protected HttpUtils.ResponseListener callback = responseListener;

    public abstract int initContentView();

    public abstract void initView();

    public abstract void initData();

    public abstract void initInfo(String info);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        context = activity = this;
        readerParams = params = new ReaderParams(this);
        httpUtils = HttpUtils.getInstance(this);
        setContentView(initContentView());
        ButterKnife.bind(this);
        initTopBar();
        if (useEventBus || hasSubscribeMethod()) {
            EventBus.getDefault().register(this);
            eventBusRegistered = true;
        }
        initView();
        initData();
    }

    /**
     * 顶部栏 (include 的 public_sns_topbar): 设置了 showTopBar/hasTopBar/useToolbar 时显示, 标题为 titleRes,
     * 返回键关闭页面; 都没设置时隐藏.
     */
    private void initTopBar() {
        View topBar = findViewById(R.id.public_sns_topbar_layout);
        titleView = findViewById(R.id.public_sns_topbar_title);
        if (topBar == null || contentViewFlag) {
            return;
        }
        if (showTopBar || hasTopBar || useToolbar) {
            topBar.setVisibility(View.VISIBLE);
            if (titleView != null && titleRes != 0) {
                titleView.setText(LanguageUtil.getString(this, titleRes));
            }
            View back = findViewById(R.id.public_sns_topbar_back);
            if (back != null) {
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        } else {
            topBar.setVisibility(View.GONE);
        }
    }

    private boolean hasSubscribeMethod() {
        Class<?> clazz = getClass();
        while (clazz != null && clazz != BaseActivity.class) {
            for (Method method : clazz.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
            clazz = clazz.getSuperclass();
        }
        return false;
    }

    /**
     * @param orientation 1 竖直, 0 水平
     * @param spanCount   0 为线性列表, 否则为网格列数
     */
    protected void initRecyclerView(SCRecyclerView recyclerView, int orientation, int spanCount) {
        scRecyclerView = recyclerView;
        if (spanCount == 0) {
            MyContentLinearLayoutManager linearLayoutManager = new MyContentLinearLayoutManager(this);
            linearLayoutManager.setOrientation(orientation);
            recyclerView.setLayoutManager(linearLayoutManager);
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
            gridLayoutManager.setOrientation(orientation);
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        recyclerView.setLoadingListener(new SCRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                pageNum = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                loadingMore = true;
                pageNum++;
                initData();
            }
        });
    }

    private void completeRecyclerView() {
        if (scRecyclerView == null) {
            return;
        }
        if (refreshing) {
            scRecyclerView.refreshComplete();
            refreshing = false;
        }
        if (loadingMore) {
            scRecyclerView.loadMoreComplete();
            loadingMore = false;
        }
    }

    private float swipeStartX = -1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (useSwipeBack) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // 只在左边缘 20dp 内按下才算返回手势
                swipeStartX = event.getX() <= ImageUtil.dp2px(this, 20) ? event.getX() : -1;
            } else if (event.getAction() == MotionEvent.ACTION_UP && swipeStartX >= 0) {
                float distance = event.getX() - swipeStartX;
                swipeStartX = -1;
                if (distance > getWindow().getDecorView().getWidth() / 3f) {
                    finish();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
            eventBusRegistered = false;
        }
    }
}
