package com.ixteza.meibaikankan.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * Row holder that binds its annotated view fields to the item view through ButterKnife as soon as
 * it is constructed.
 */
public class BaseRecViewHolder extends RecyclerView.ViewHolder {
  public BaseRecViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }
}
