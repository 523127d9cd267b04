/*
 * Lets the user type feedback and submit it, optionally tied to a video named by intent extras.
 * initView reads the extras and shows the video line when a name is present. The submit click
 * drops rapid repeats, rejects empty text, requires login, then builds and posts the request. When
 * the reply reaches initInfo, the static flag is set and the screen closes.
 */
package com.ixteza.meibaikankan.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.OnClick;
import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.base.BaseActivity;
import com.ixteza.meibaikankan.net.ReaderParams;
import com.ixteza.meibaikankan.ui.utils.LoginUtils;
import com.ixteza.meibaikankan.ui.utils.MyToash;
import com.ixteza.meibaikankan.utils.LanguageUtil;

/**
 * 提交意见反馈。播放出错时从视频页打开，带 extra video_name、video_id、video_chapter。
 * 提交成功后置 isCommentSuccess，由反馈页提示一次。
 */
public class FeedBakcPostActivity extends BaseActivity {
    /**
     * It is static, so it stays set after this activity finishes and another screen can read it.
     */
    public static boolean isCommentSuccess;

    @BindView(R.id.activity_feedback_post_video)
    TextView activity_feedback_post_video;
    @BindView(R.id.activity_feedback_post_content)
    EditText activity_feedback_post_content;

    private String video_name;
    private long video_id;
    private String video_chapter;

    @Override
    public int initContentView() {
        showTopBar = true;
        titleRes = R.string.activityFeedBack;
        return R.layout.activity_feed_back_post;
    }

    @Override
    public void initView() {
        video_name = intent.getStringExtra("video_name");
        // This is 0 when the extra is absent; onClick treats 0 as "no video" and then sends only
        // the content.
        video_id = intent.getLongExtra("video_id", 0);
        video_chapter = intent.getStringExtra("video_chapter");
        if (!TextUtils.isEmpty(video_name)) {
            activity_feedback_post_video.setVisibility(View.VISIBLE);
            // A null chapter becomes empty, so name "A" with no chapter shows "A ".
            activity_feedback_post_video.setText(video_name + " " + (video_chapter == null ? "" : video_chapter));
        }
    }

    @Override
    public void initData() {
    }

    @OnClick(R.id.activity_feedback_post_submit)
    public void onClick(View view) {
        long time = System.currentTimeMillis();
        // A tap within 800 ms of the last accepted one is ignored. For example, taps at 1000 and
        // 1500 ms send only once.
        if (time - lastClickTime <= 800) return;
        lastClickTime = time;
        String content = activity_feedback_post_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.FeedBakcPostActivity_empty));
            return;
        }
        // Code 700 is stored before the login check. If goToLogin returns false, nothing is sent
        // on this tap.
        LoginUtils.setRequestCode(700);
        if (!LoginUtils.goToLogin(activity)) return;
        readerParams = new ReaderParams(activity);
        readerParams.putExtraParams("content", content);
        // The three video fields travel together and are sent only with a non-zero id; null name
        // or chapter is sent as an empty string.
        if (video_id != 0) {
            readerParams.putExtraParams("video_id", video_id);
            readerParams.putExtraParams("video_name", video_name == null ? "" : video_name);
            readerParams.putExtraParams("video_chapter", video_chapter == null ? "" : video_chapter);
        }
        httpUtils.sendRequestRequestParams("/feedback/post", readerParams.generateParamsJson(), false, responseListener);
    }

    @Override
    public void initInfo(String info) {
        isCommentSuccess = true;
        finish();
    }
}
