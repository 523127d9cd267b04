/*
 * EventBus message for the download service, with a state code and the chapter it applies to.
 */
package com.ixteza.meibaikankan.eventbus;

import com.ixteza.meibaikankan.model.VideoChapter;

// 下载服务事件: state 100 开始下载, 0 取消下载
public class DownloadVideoServiceEvenbus {
  public int state;
  public VideoChapter videoChapter;

  public DownloadVideoServiceEvenbus(int state, VideoChapter videoChapter) {
    this.state = state;
    this.videoChapter = videoChapter;
  }
}
