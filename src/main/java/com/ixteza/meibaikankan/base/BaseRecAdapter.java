/*
 * RecyclerView adapter base that keeps the item list and the owning activity. Holders come from
 * onCreateHolder, and each row's item is handed to onHolder.
 */
package com.ixteza.meibaikankan.base;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
  public List<T> list;
  public Activity activity;

  public BaseRecAdapter(List<T> list, Activity activity) {
    this.list = list;
    this.activity = activity;
  }

  @Override
  public VH onCreateViewHolder(ViewGroup parent, int viewType) {
    // parent and viewType are not passed on, so every row uses the single holder type that
    // onCreateHolder returns.
    return onCreateHolder();
  }

  @Override
  public void onBindViewHolder(VH holder, int position) {
    onHolder(holder, list.get(position), position);
  }

  @Override
  public int getItemCount() {
    // A null list shows no rows instead of failing.
    return list == null ? 0 : list.size();
  }

  public abstract VH onCreateHolder();

  public abstract void onHolder(VH holder, T bean, int position);
}
