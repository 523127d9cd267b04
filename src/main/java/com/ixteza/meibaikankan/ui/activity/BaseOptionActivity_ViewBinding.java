/*
 * Connects the views of BaseOptionActivity's layout to its fields and sends clicks on four views
 * to its onClick. The constructor looks up each view in the given root, failing if a view is
 * absent or of the wrong class, then attaches one shared debouncing listener to the four click
 * views; unbind reverses both steps. It must be created after the activity's layout is in place
 * and unbound only once, since a second unbind throws.
 */
package com.ixteza.meibaikankan.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixteza.meibaikankan.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class BaseOptionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private BaseOptionActivity target;

  /** The four views whose clicks go to onClick. */
  private View[] clickViews;

  @UiThread
  public BaseOptionActivity_ViewBinding(BaseOptionActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseOptionActivity_ViewBinding(final BaseOptionActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view is not of the named
    // class; the quoted text names the field or method in that error.
    target.public_sns_topbar_back = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_back, "field 'public_sns_topbar_back'", RelativeLayout.class);
    target.public_sns_topbar_title = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_title, "field 'public_sns_topbar_title'", TextView.class);
    target.public_sns_topbar_right_other = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_right_other, "field 'public_sns_topbar_right_other' and method 'onClick'", RelativeLayout.class);
    target.public_sns_topbar_right_tv = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_right_tv, "field 'public_sns_topbar_right_tv'", TextView.class);
    target.public_selection_rank = Utils.findRequiredViewAsType(source, R.id.public_selection_rank, "field 'public_selection_rank'", LinearLayout.class);
    target.public_selection_XTabLayout = Utils.findRequiredViewAsType(source, R.id.public_selection_XTabLayout, "field 'public_selection_XTabLayout'", SmartTabLayout.class);
    target.public_selection_XTabLayout_serach_result = Utils.findRequiredViewAsType(source, R.id.public_selection_XTabLayout_serach_result, "field 'public_selection_XTabLayout_serach_result'", SmartTabLayout.class);
    target.activity_baseoption_viewpage = Utils.findRequiredViewAsType(source, R.id.activity_baseoption_viewpage, "field 'activity_baseoption_viewpage'", ViewPager.class);
    target.activity_baseoption_viewpage_srach = Utils.findRequiredViewAsType(source, R.id.activity_baseoption_viewpage_srach, "field 'activity_baseoption_viewpage_srach'", ViewPager.class);
    // These are kept as plain View, so they get no class check.
    target.public_listview_noresult_view1 = Utils.findRequiredView(source, R.id.public_listview_noresult_view1, "field 'public_listview_noresult_view1'");
    target.public_listview_noresult_view2 = Utils.findRequiredView(source, R.id.public_listview_noresult_view2, "field 'public_listview_noresult_view2'");
    target.fragment_store_search_Bookname = Utils.findRequiredViewAsType(source, R.id.fragment_store_search_Bookname, "field 'fragment_store_search_Bookname'", EditText.class);
    target.activity_search_delete = Utils.findRequiredView(source, R.id.activity_search_delete, "field 'activity_search_delete'");
    target.top_channel_layout = Utils.findRequiredView(source, R.id.top_channel_layout, "field 'top_channel_layout'");
    target.activity_search_delete_layout = Utils.findRequiredViewAsType(source, R.id.activity_search_delete_layout, "field 'activity_search_delete_layout' and method 'onClick'", RelativeLayout.class);
    target.fragment_store_search_history_GridView = Utils.findRequiredViewAsType(source, R.id.fragment_store_search_history_GridView, "field 'fragment_store_search_history_GridView'", GridView.class);
    target.public_selection_rank_serach_history = Utils.findRequiredView(source, R.id.public_selection_rank_serach_history, "field 'public_selection_rank_serach_history'");
    target.public_selection_rank_serach_layout = Utils.findRequiredView(source, R.id.public_selection_rank_serach_layout, "field 'public_selection_rank_serach_layout'");
    target.public_sns_topbar_layout = Utils.findRequiredView(source, R.id.public_sns_topbar_layout, "field 'public_sns_topbar_layout'");
    target.fragment_store_search = Utils.findRequiredView(source, R.id.fragment_store_search, "field 'fragment_store_search'");
    // The first two are fields already looked up; the last two are looked up only to receive the
    // listener and get no field.
    clickViews = new View[]{target.public_sns_topbar_right_other, target.activity_search_delete_layout,
        Utils.findRequiredView(source, R.id.fragment_store_search_cancle, "method 'onClick'"),
        Utils.findRequiredView(source, R.id.fragment_store_search_delete_history, "method 'onClick'")};
    // One listener serves all four views: DebouncingOnClickListener suppresses rapid repeat clicks
    // and passes the clicked view on to onClick.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    };
    for (View view : clickViews) view.setOnClickListener(listener);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseOptionActivity target = this.target;
    // Clearing target first makes this the only unbind that runs; any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view.
    target.public_sns_topbar_back = null;
    target.public_sns_topbar_title = null;
    target.public_sns_topbar_right_other = null;
    target.public_sns_topbar_right_tv = null;
    target.public_selection_rank = null;
    target.public_selection_XTabLayout = null;
    target.public_selection_XTabLayout_serach_result = null;
    target.activity_baseoption_viewpage = null;
    target.activity_baseoption_viewpage_srach = null;
    target.public_listview_noresult_view1 = null;
    target.public_listview_noresult_view2 = null;
    target.fragment_store_search_Bookname = null;
    target.activity_search_delete = null;
    target.top_channel_layout = null;
    target.activity_search_delete_layout = null;
    target.fragment_store_search_history_GridView = null;
    target.public_selection_rank_serach_history = null;
    target.public_selection_rank_serach_layout = null;
    target.public_sns_topbar_layout = null;
    target.fragment_store_search = null;

    // Listeners are removed so the views stop calling into the activity, then the array itself is
    // released.
    for (View view : clickViews) view.setOnClickListener(null);
    clickViews = null;
  }
}
