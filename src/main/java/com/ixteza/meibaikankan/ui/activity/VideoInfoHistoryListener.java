/*
 * Handles a successful detail response for one video. It first has the activity save history, and
 * once that reports success it picks the video the activity should show and passes the raw
 * response to initInfo. The activity and the requested video are captured at construction.
 */
package com.ixteza.meibaikankan.ui.activity;

import com.ixteza.meibaikankan.model.BaseVideo;
import com.ixteza.meibaikankan.net.HttpUtils;
import com.ixteza.meibaikankan.utils.ObjectBoxUtils;

class VideoInfoHistoryListener implements HttpUtils.ResponseListener {
    final VideoInfoLookActivity activity;
    final BaseVideo video;

    VideoInfoHistoryListener(VideoInfoLookActivity activity, BaseVideo video) {
        this.activity = activity;
        this.video = video;
    }

    @Override
    public void onErrorResponse(String response) {
    }

    @Override
    public void onResponse(final String response) {
        activity.saveHistroy(new VideoInfoLookActivity.SaveHistory() {
            @Override
            public void saveSuccess() {
                // Prefer the stored copy of the video if one exists
                BaseVideo savedVideo = ObjectBoxUtils.getBaseVideo(video.video_id);
                if (savedVideo == null) {
                    activity.baseVideo = video;
                }
                else {
                    activity.baseVideo = savedVideo;
                }

                // initInfo runs only after baseVideo is assigned, so it always sees the chosen
                // copy. The response string is the one captured from onResponse.
                activity.initInfo(response);
            }
        });
    }
}
