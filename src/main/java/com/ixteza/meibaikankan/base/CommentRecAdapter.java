/*
 * Adapter base for comment lists. It keeps the activity, the items and one listener that reports
 * both the tapped comment and the reply inside it. Subclasses supply holder creation and binding.
 */
package com.ixteza.meibaikankan.base;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 评论列表适配器基类: position 为评论, childPosition 为评论下的回复
 */
public abstract class CommentRecAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
  protected Activity activity;
  protected List<T> list;
  protected OnItemClickListener<T> onItemClickListener;

  public CommentRecAdapter(Activity activity, List<T> list, OnItemClickListener<T> onItemClickListener) {
    this.activity = activity;
    this.list = list;
    this.onItemClickListener = onItemClickListener;
  }

  @Override
  public int getItemCount() {
    // A null list counts as zero comments.
    return list == null ? 0 : list.size();
  }

  public interface OnItemClickListener<T> {
    void OnItemClickListener(View view, int position, int childPosition, T bean);

    void OnItemLongClickListener(View view, int position, int childPosition, T bean);
  }
}
