/*
 * Scrolls a linear RecyclerView so that a given position ends up at the start of the list.
 */
package com.ixteza.meibaikankan.utils;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewMessageUtil {
  /**
   * 把第 n 项滚动到列表最前面 (可见范围之外的直接定位, 可见的平滑滚动)
   */
  public static void MoveToPosition(LinearLayoutManager manager, RecyclerView recyclerView, int n) {
    int firstItem = manager.findFirstVisibleItemPosition();
    // Positions at or before the first visible one, or past the last visible one, are jumped to
    // directly with offset 0.
    if (n <= firstItem || n > manager.findLastVisibleItemPosition()) {
      manager.scrollToPositionWithOffset(n, 0);
      return;
    }
    // Child views are indexed from the first visible row, so with first 3 and n 5 this is child 2,
    // whose top or left edge is the distance to scroll.
    View view = recyclerView.getChildAt(n - firstItem);
    if (view == null) return;
    if (manager.getOrientation() == RecyclerView.HORIZONTAL) recyclerView.smoothScrollBy(view.getLeft(), 0);
    else recyclerView.smoothScrollBy(0, view.getTop());
  }
}
