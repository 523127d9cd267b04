/*
 * EventBus message carrying the newly posted comment so the detail page can add it.
 */
package com.ixteza.meibaikankan.eventbus;

import com.ixteza.meibaikankan.model.Comment;

// 发表评论后刷新详情页的评论
public class RefreshVideoInfo {
  public Comment comment;

  public RefreshVideoInfo(Comment comment) {
    this.comment = comment;
  }
}
