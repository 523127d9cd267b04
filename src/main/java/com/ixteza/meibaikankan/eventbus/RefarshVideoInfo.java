/*
 * EventBus message with the chosen video and source. The extra flag, false unless set, marks the
 * change as a source switch.
 */
package com.ixteza.meibaikankan.eventbus;

import com.ixteza.meibaikankan.model.BaseVideo;
import com.ixteza.meibaikankan.model.VideoSource;

// 切换剧集或视频源后刷新详情页
public class RefarshVideoInfo {
  public BaseVideo baseVideo;
  public VideoSource videoSource;
  private boolean videoSourceSwitch;

  public RefarshVideoInfo(BaseVideo baseVideo, VideoSource videoSource) {
    this.baseVideo = baseVideo;
    this.videoSource = videoSource;
  }

  public boolean isVideoSourceSwitch() {
    return videoSourceSwitch;
  }

  /**
   * Returns this so the flag can be set inline, e.g. new RefarshVideoInfo(v,
   * s).setVideoSourceSwitch(true).
   */
  public RefarshVideoInfo setVideoSourceSwitch(boolean videoSourceSwitch) {
    this.videoSourceSwitch = videoSourceSwitch;
    return this;
  }
}
