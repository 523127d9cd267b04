/*
 * Base screen for the app's activities. The subclass sets its flags and layout in initContentView,
 * then onCreate shows or hides the shared top bar from those flags before initView and initData
 * run. Requests that use responseListener send their body to initInfo. On success or error,
 * completeRecyclerView ends any refresh or load-more that initRecyclerView's listener started.
 * pageNum holds the paging state: a refresh resets it to 1, load-more raises it, and both call
 * initData again. With useSwipeBack set, a drag from the left edge finishes the screen.
 */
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
import org.greenrobot.eventbus.EventBusException;

/**
 * 所有页面的基类. 子类在 initContentView() 里设置标志, 之后: ButterKnife.bind -> 顶部栏 -> EventBus -> initView() -> initData().
 */
public abstract class BaseActivity extends FragmentActivity {
  protected Intent intent;
  protected FragmentActivity context, activity;
  protected ReaderParams readerParams, params;
  protected HttpUtils httpUtils;
  // 请求地址, 各子类按自己的名字使用
  protected String requestPath, url, httpUrl;
  protected int http_flag;
  protected long lastClickTime;
  protected int searchState, pageNum = 1, listSize;
  protected TextView titleView;
  protected boolean showTopBar, hasTopBar, useToolbar, showSearchBar;
  protected int titleRes;
  // 布局自己处理顶部栏
  protected boolean contentViewFlag;
  // 从屏幕左边缘向右滑动关闭页面
  protected boolean useSwipeBack;
  protected boolean isRecyclerView, useEventBus;
  private boolean refreshing, loadingMore;
  private SCRecyclerView scRecyclerView;
  private float swipeStartX = -1;

  /**
   * Default listener for HttpUtils requests. completeRecyclerView runs on both success and error,
   * so a list's spinner stops either way.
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
  /**
   * Another name for responseListener; both fields hold the same object unless a subclass
   * reassigns one of them.
   */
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
    // Each alias pair (context/activity, readerParams/params) refers to one object, so a change
    // made through either name is seen through the other.
    readerParams = params = new ReaderParams(this);
    httpUtils = HttpUtils.getInstance(this);
    // initContentView runs before initTopBar reads showTopBar, hasTopBar, useToolbar, titleRes and
    // contentViewFlag. Those flags must be set in it, or earlier, to take effect.
    setContentView(initContentView());
    // Binding needs the inflated views, so it must come after setContentView.
    ButterKnife.bind(this);
    initTopBar();
    // 有 @Subscribe 方法的页面都注册 (useEventBus 只是标记); 没有时 EventBus 会抛异常
    try {
      EventBus.getDefault().register(this);
    } catch (EventBusException noSubscribeMethod) {
    }
    initView();
    initData();
  }

  private void initTopBar() {
    View topBar = findViewById(R.id.public_sns_topbar_layout);
    titleView = findViewById(R.id.public_sns_topbar_title);
    // titleView is looked up before this check, so layouts that skip bar handling can still use it
    // if the layout has that id.
    if (topBar == null || contentViewFlag) return;
    // Any one of the three flags shows the bar; with all three false it is hidden.
    if (!showTopBar && !hasTopBar && !useToolbar) {
      topBar.setVisibility(View.GONE);
      return;
    }
    topBar.setVisibility(View.VISIBLE);
    // titleRes 0 means no title was set, and the text view keeps whatever the layout gives it.
    if (titleRes != 0) titleView.setText(LanguageUtil.getString(this, titleRes));
    findViewById(R.id.public_sns_topbar_back).setOnClickListener(v -> finish());
  }

  /**
   * @param orientation 1 竖直, 0 水平; spanCount 0 为线性列表, 否则为网格列数
   */
  protected void initRecyclerView(SCRecyclerView recyclerView, int orientation, int spanCount) {
    // Stored so completeRecyclerView can stop this list's spinner. Only one list per screen is
    // tracked; a later call replaces it.
    scRecyclerView = recyclerView;
    // spanCount 0 picks a linear list. For example, (view, 1, 0) gives a vertical list and (view,
    // 1, 3) a vertical grid of three columns.
    if (spanCount == 0) {
      MyContentLinearLayoutManager manager = new MyContentLinearLayoutManager(this);
      manager.setOrientation(orientation);
      recyclerView.setLayoutManager(manager);
    } else {
      recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount, orientation, false));
    }
    recyclerView.setLoadingListener(new SCRecyclerView.LoadingListener() {
      @Override
      public void onRefresh() {
        // A refresh restarts at page 1 and reuses initData, so initData has to read pageNum to ask
        // for the right page.
        refreshing = true;
        pageNum = 1;
        initData();
      }

      @Override
      public void onLoadMore() {
        loadingMore = true;
        // pageNum is raised before the request is made. After two load-mores from a fresh list it
        // is 3, and an error response leaves it there.
        pageNum++;
        initData();
      }
    });
  }

  /**
   * Ends whichever of refresh or load-more is pending, then clears both flags. A later response
   * for a request the list did not start then calls neither complete method.
   */
  private void completeRecyclerView() {
    if (scRecyclerView == null) return;
    if (refreshing) scRecyclerView.refreshComplete();
    if (loadingMore) scRecyclerView.loadMoreComplete();
    refreshing = loadingMore = false;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    if (useSwipeBack) {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        // 只在左边缘 20dp 内按下才算返回手势
        swipeStartX = event.getX() <= ImageUtil.dp2px(this, 20) ? event.getX() : -1;
      } else if (event.getAction() == MotionEvent.ACTION_UP && swipeStartX >= 0) {
        float distance = event.getX() - swipeStartX;
        swipeStartX = -1;
        // Needs a rightward move of over a third of the window width. On a 1080 px window, a press
        // at x 30 inside the edge zone released at x 400 moves 370 > 360, so the screen closes and
        // the release is consumed. Shorter drags pass on to the views as usual.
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
    // Guarded because registration fails for screens without subscriber methods.
    if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
  }
}
