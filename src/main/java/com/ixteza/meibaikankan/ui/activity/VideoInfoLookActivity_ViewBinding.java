/*
 * Assigns the video detail screen's player, web view, loading overlay, text, image, list, scroll
 * and ad container views to fields of VideoInfoLookActivity, and routes taps on nine views to its
 * single onViewClicked(View) handler, which tells them apart by the view passed in. Each view with
 * a listener is kept in its own field here so unbind can detach it, including four views that have
 * no activity field. Binding has to happen after the content layout is set. unbind nulls all 33
 * activity fields it assigned, removes all nine listeners, and throws if called again.
 */
package com.ixteza.meibaikankan.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.ui.view.LoadingParseLayout;
import com.ixteza.meibaikankan.ui.view.SizeAnmotionTextview;
import com.ixteza.meibaikankan.ui.view.VideoWebView;
import com.ixteza.meibaikankan.ui.view.jzvideo.MyJzvdStd;

public class VideoInfoLookActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null as already cleared.
   */
  private VideoInfoLookActivity target;

  /**
   * One field for each view with a listener. Each holds the view whose listener unbind must clear,
   * whether or not the activity keeps its own field for it.
   */
  private View optionTagClickView;

  private View sourceLayoutClickView;

  private View jianjieClickView;

  private View optionMoreClickView;

  private View shareClickView;

  private View episodesClickView;

  private View addLClickView;

  private View downLClickView;

  private View backLayoutClickView;

  @UiThread
  public VideoInfoLookActivity_ViewBinding(VideoInfoLookActivity target) {
    // Uses the window's decor view as the lookup root, so every id below must exist somewhere in
    // the inflated window or construction fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoInfoLookActivity_ViewBinding(final VideoInfoLookActivity target, View source) {
    this.target = target;

    View view;
    // Plain findRequiredView returns an untyped View, so this activity field is a View and no type
    // check is made.
    target.jz_video_layout = Utils.findRequiredView(source, R.id.jz_video_layout, "field 'jz_video_layout'");
    // findRequiredViewAsType throws an IllegalStateException carrying the quoted description if
    // the id is missing or the view is not a MyJzvdStd. A bad layout therefore fails here rather
    // than later at use.
    target.jzVideo = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jzVideo'", MyJzvdStd.class);
    target.videoWebView = Utils.findRequiredViewAsType(source, R.id.video_webview_layout, "field 'videoWebView'", VideoWebView.class);
    target.loadingDisplay = Utils.findRequiredViewAsType(source, R.id.loading_display, "field 'loadingDisplay'", LoadingParseLayout.class);
    target.itemVideoinfoInformationName = Utils.findRequiredViewAsType(source, R.id.item_videoinfo_information_name, "field 'itemVideoinfoInformationName'", TextView.class);
    target.item_videoinfo_information_name_vip = Utils.findRequiredViewAsType(source, R.id.item_videoinfo_information_name_vip, "field 'item_videoinfo_information_name_vip'", TextView.class);
    // For a view that is both a field and clickable, the view is fetched untyped, cast into the
    // field, and the same instance kept for the listener. The field and the listener always refer
    // to one view.
    view = Utils.findRequiredView(source, R.id.item_videoinfo_option_tag, "field 'item_videoinfo_option_tag' and method 'onViewClicked'");
    target.item_videoinfo_option_tag = Utils.castView(view, R.id.item_videoinfo_option_tag, "field 'item_videoinfo_option_tag'", TextView.class);
    optionTagClickView = view;
    // The debouncing listener ignores taps that come before its posted re-enable runs. Each
    // accepted tap hands the tapped view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.episodes_info = Utils.findRequiredViewAsType(source, R.id.episodes_info, "field 'episodes_info'", TextView.class);
    target.itemVideoinfoInformationSourceIcon = Utils.findRequiredViewAsType(source, R.id.item_videoinfo_information_source_icon, "field 'itemVideoinfoInformationSourceIcon'", ImageView.class);
    target.item_videoinfo_information_source_img = Utils.findRequiredViewAsType(source, R.id.item_videoinfo_information_source_img, "field 'item_videoinfo_information_source_img'", ImageView.class);
    target.itemVideoinfoInformationSourceName = Utils.findRequiredViewAsType(source, R.id.item_videoinfo_information_source_name, "field 'itemVideoinfoInformationSourceName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_videoinfo_information_source_layout, "field 'item_videoinfo_information_source_layout' and method 'onViewClicked'");
    target.item_videoinfo_information_source_layout = Utils.castView(view, R.id.item_videoinfo_information_source_layout, "field 'item_videoinfo_information_source_layout'", LinearLayout.class);
    sourceLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_videoinfo_information_jianjie, "field 'itemVideoinfoInformationJianjie' and method 'onViewClicked'");
    target.itemVideoinfoInformationJianjie = Utils.castView(view, R.id.item_videoinfo_information_jianjie, "field 'itemVideoinfoInformationJianjie'", LinearLayout.class);
    jianjieClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field listAdViewLayout is filled from the id list_ad_view_layout1. A second container,
    // listAdViewLayout2, comes from list_ad_view_layout2 further down.
    target.listAdViewLayout = Utils.findRequiredViewAsType(source, R.id.list_ad_view_layout1, "field 'listAdViewLayout'", FrameLayout.class);
    target.itemVideoinfoOptionname = Utils.findRequiredViewAsType(source, R.id.item_videoinfo_optionname, "field 'itemVideoinfoOptionname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_videoinfo_option_more, "field 'itemVideoinfoOptionMore' and method 'onViewClicked'");
    target.itemVideoinfoOptionMore = Utils.castView(view, R.id.item_videoinfo_option_more, "field 'itemVideoinfoOptionMore'", ImageView.class);
    optionMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.itemVideoinfoOption = Utils.findRequiredViewAsType(source, R.id.item_videoinfo_option, "field 'itemVideoinfoOption'", RecyclerView.class);
    target.item_videoinfo_option_layout = Utils.findRequiredView(source, R.id.item_videoinfo_option_layout, "field 'item_videoinfo_option_layout'");
    target.itemVideoinfoGuessLike = Utils.findRequiredViewAsType(source, R.id.item_videoinfo_guess_like, "field 'itemVideoinfoGuessLike'", RecyclerView.class);
    target.listAdViewLayout2 = Utils.findRequiredViewAsType(source, R.id.list_ad_view_layout2, "field 'listAdViewLayout2'", FrameLayout.class);
    // Ids are used exactly as they are spelled in the resources: video_play_ad fills
    // videoStartAdLayout, video_paly_background fills videoPlayBackground and vide_ad_layout fills
    // videoAdLayout.
    target.videoStartAdLayout = Utils.findRequiredViewAsType(source, R.id.video_play_ad, "field 'videoStartAdLayout'", ImageView.class);
    target.videoPlayBackground = Utils.findRequiredViewAsType(source, R.id.video_paly_background, "field 'videoPlayBackground'", ImageView.class);
    target.videoAdLayout = Utils.findRequiredViewAsType(source, R.id.vide_ad_layout, "field 'videoAdLayout'", FrameLayout.class);
    target.itemVideoinfoCommentTitle = Utils.findRequiredViewAsType(source, R.id.item_videoinfo_comment_title, "field 'itemVideoinfoCommentTitle'", TextView.class);
    target.itemVideoinfoCommentRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_videoinfo_comment_RecyclerView, "field 'itemVideoinfoCommentRecyclerView'", RecyclerView.class);
    target.itemVideoinfoButtomEdit = Utils.findRequiredViewAsType(source, R.id.item_videoinfo_buttom_edit, "field 'itemVideoinfoButtomEdit'", EditText.class);
    target.itemVideoinfoButtomAdd = Utils.findRequiredViewAsType(source, R.id.item_videoinfo_buttom_add, "field 'itemVideoinfoButtomAdd'", ImageView.class);
    target.item_videoinfo_buttom_add_t = Utils.findRequiredViewAsType(source, R.id.item_videoinfo_buttom_add_t, "field 'item_videoinfo_buttom_add_t'", TextView.class);
    target.itemVideoinfoButtomDown = Utils.findRequiredViewAsType(source, R.id.item_videoinfo_buttom_down, "field 'itemVideoinfoButtomDown'", ImageView.class);
    // The id neted_scroll_view is spelled as it appears in the resources. The view must be a
    // NestedScrollView or the typed lookup throws.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.neted_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.item_videoinfo_information_tag = Utils.findRequiredViewAsType(source, R.id.item_videoinfo_information_tag, "field 'item_videoinfo_information_tag'", SizeAnmotionTextview.class);
    target.activity_videoinfo_layout = Utils.findRequiredView(source, R.id.activity_videoinfo_layout, "field 'activity_videoinfo_layout'");
    // This field is typed View, so the found view is assigned with no cast before its listener is
    // attached.
    view = Utils.findRequiredView(source, R.id.item_videoinfo_buttom_share_l, "field 'item_videoinfo_buttom_share_l' and method 'onViewClicked'");
    target.item_videoinfo_buttom_share_l = view;
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, four views are bound only for clicks. The activity keeps no field for them, so
    // the ...ClickView fields of this binding are the only references that let unbind remove their
    // listeners.
    view = Utils.findRequiredView(source, R.id.episodes, "method 'onViewClicked'");
    episodesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_videoinfo_buttom_add_l, "method 'onViewClicked'");
    addLClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_videoinfo_buttom_down_l, "method 'onViewClicked'");
    downLClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last clickable view also reports through onViewClicked, so that handler must handle all
    // nine ids.
    view = Utils.findRequiredView(source, R.id.item_videotrytosee_trysee_back_layout, "method 'onViewClicked'");
    backLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoInfoLookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind reaches the exception above instead of
    // clearing twice.
    this.target = null;

    // These lines clear every field assigned in the constructor, 33 in all. A field added above
    // needs a matching line here, or the activity keeps its view reference after unbind.
    target.jz_video_layout = null;
    target.jzVideo = null;
    target.videoWebView = null;
    target.loadingDisplay = null;
    target.itemVideoinfoInformationName = null;
    target.item_videoinfo_information_name_vip = null;
    target.item_videoinfo_option_tag = null;
    target.episodes_info = null;
    target.itemVideoinfoInformationSourceIcon = null;
    target.item_videoinfo_information_source_img = null;
    target.itemVideoinfoInformationSourceName = null;
    target.item_videoinfo_information_source_layout = null;
    target.itemVideoinfoInformationJianjie = null;
    target.listAdViewLayout = null;
    target.itemVideoinfoOptionname = null;
    target.itemVideoinfoOptionMore = null;
    target.itemVideoinfoOption = null;
    target.item_videoinfo_option_layout = null;
    target.itemVideoinfoGuessLike = null;
    target.listAdViewLayout2 = null;
    target.videoStartAdLayout = null;
    target.videoPlayBackground = null;
    target.videoAdLayout = null;
    target.itemVideoinfoCommentTitle = null;
    target.itemVideoinfoCommentRecyclerView = null;
    target.itemVideoinfoButtomEdit = null;
    target.itemVideoinfoButtomAdd = null;
    target.item_videoinfo_buttom_add_t = null;
    target.itemVideoinfoButtomDown = null;
    target.nestedScrollView = null;
    target.item_videoinfo_information_tag = null;
    target.activity_videoinfo_layout = null;
    target.item_videoinfo_buttom_share_l = null;

    // Listeners are removed through this binding's own references, because four of these views
    // cannot be reached through the activity. Each reference is nulled afterwards so the binding
    // holds no views either.
    optionTagClickView.setOnClickListener(null);
    optionTagClickView = null;
    sourceLayoutClickView.setOnClickListener(null);
    sourceLayoutClickView = null;
    jianjieClickView.setOnClickListener(null);
    jianjieClickView = null;
    optionMoreClickView.setOnClickListener(null);
    optionMoreClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    episodesClickView.setOnClickListener(null);
    episodesClickView = null;
    addLClickView.setOnClickListener(null);
    addLClickView = null;
    downLClickView.setOnClickListener(null);
    downLClickView = null;
    backLayoutClickView.setOnClickListener(null);
    backLayoutClickView = null;
  }
}
