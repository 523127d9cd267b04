/*
 * Lists the comments on a video, or on one of its chapters when chapter_id is nonzero, and lets
 * the user post comments or replies. initView reads the intent extras, builds the shared comments
 * list and adapter, and then calls init, which wires the send action and may start reply mode.
 * initData requests one page of "/comment/list", and initInfo merges that page into comments and
 * updates the title and paging state. mCommentId is the shared reply target: null means a
 * top-level post, otherwise sendComment replies to that id. The back key hands total_count back to
 * the caller with result code 111.
 */
package com.ixteza.meibaikankan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.base.BaseActivity;
import com.ixteza.meibaikankan.eventbus.RefreshMine;
import com.ixteza.meibaikankan.eventbus.RefreshVideoInfo;
import com.ixteza.meibaikankan.model.Comment;
import com.ixteza.meibaikankan.model.CommentData;
import com.ixteza.meibaikankan.model.CommentItem;
import com.ixteza.meibaikankan.net.HttpUtils;
import com.ixteza.meibaikankan.net.ReaderParams;
import com.ixteza.meibaikankan.ui.adapter.CommentAdapter;
import com.ixteza.meibaikankan.ui.utils.LoginUtils;
import com.ixteza.meibaikankan.ui.utils.MyShape;
import com.ixteza.meibaikankan.ui.utils.MyToash;
import com.ixteza.meibaikankan.ui.view.Input;
import com.ixteza.meibaikankan.ui.view.screcyclerview.SCOnItemClickListener;
import com.ixteza.meibaikankan.ui.view.screcyclerview.SCRecyclerView;
import com.ixteza.meibaikankan.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class CommentActivity extends BaseActivity {

    private static final String TAG = CommentActivity.class.getSimpleName();
    @BindView(R.id.public_recycleview)
    SCRecyclerView publicRecycleview;
    @BindView(R.id.activity_comment_title)
    TextView activityTitle;
    @BindView(R.id.activity_comment_list_add_comment)
    EditText activity_comment_list_add_comment;
    @BindView(R.id.fragment_option_noresult)
    LinearLayout fragment_option_noresult;
    @BindView(R.id.fragment_option_noresult_text)
    TextView fragment_option_noresult_text;
    @BindView(R.id.activity_comment_layout)
    RelativeLayout activity_comment_layout;
    @BindView(R.id.activity_layout)
    FrameLayout activity_layout;
    /**
     * Shared with mAdapter and only ever mutated in place after initView creates it, so the
     * adapter sees every change.
     */
    List<Comment> comments;
    private CommentItem snsShowItem;
    private CommentAdapter mAdapter;
    /**
     * Id of the comment being replied to, or null for a top-level post. It is set from the intent
     * or by tapping a comment, and reset to null once a reply is sent.
     */
    private String mCommentId;
    private long video_id;
    private long chapter_id;
    private int total_chapter;
    /**
     * Starts from the caller's count and grows only when a top-level comment is added here, not
     * for replies; onKeyDown returns this value.
     */
    private int total_count;
    private String mNickName;

    /**
     * A tap on a comment switches the input into reply mode. It toggles the soft keyboard, focuses
     * the input, shows the reply hint with that comment's nickname and makes its comment_id the
     * target of the next send.
     */
    SCOnItemClickListener itemClickListener = new SCOnItemClickListener<Comment>() {
        @Override
        public void OnItemLongClickListener(int flag, int position, Comment object) {

        }

        @Override
        public void OnItemClickListener(int flag, int po, Comment comment) {
            LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "OnItemClickListener---->start!");
            InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            activity_comment_list_add_comment.requestFocus();
            activity_comment_list_add_comment.setHint(LanguageUtil.getString(context, R.string.CommentListActivity_huifu) + comments.get(po).getNickname());
            mCommentId = comment.comment_id;
        }
    };


    private void init() {
        // Lets the input wrap onto as many lines as needed instead of scrolling sideways.
        activity_comment_list_add_comment.setHorizontallyScrolling(false);
        activity_comment_list_add_comment.setMaxLines(Integer.MAX_VALUE);
        if (Build.VERSION.SDK_INT >= 3) {
            activity_comment_list_add_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                    // Only the IME send action is handled and consumed by returning true; any
                    // other action returns false, so default handling runs.
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        String content = activity_comment_list_add_comment.getText().toString();
                        // Empty or whitespace-only input, e.g. "   ", is refused with a toast and
                        // nothing is sent; " a " passes and is sent untrimmed.
                        if (TextUtils.isEmpty(content) || Pattern.matches("\\s*", content)) {
                            MyToash.ToashError(context, LanguageUtil.getString(context, R.string.CommentListActivity_some));
                        } else {
                            sendComment(activity_comment_list_add_comment, context, video_id, mCommentId, chapter_id, content, new SendSuccess() {
                                public void Success(Comment comment) {
                                    // The count from the last loaded page is bumped locally, so
                                    // the title shows the new total without a reload.
                                    snsShowItem.total_count++;
                                    if (chapter_id == 0) {
                                        activityTitle.setText(String.format(LanguageUtil.getString(context, R.string.commentListActivityBookPing), snsShowItem.total_count));
                                    } else {
                                        activityTitle.setText(String.format(LanguageUtil.getString(context, R.string.CommentListActivityChapter), snsShowItem.total_count));
                                    }
                                    // A top-level comment is inserted at index 0 and the empty
                                    // view hidden, with no refetch. A reply instead leaves reply
                                    // mode and reloads from page 1, since it is not inserted into
                                    // the local list.
                                    if (mCommentId == null) {
                                        total_count++;
                                        comments.add(0, comment);
                                        mAdapter.notifyDataSetChanged();
                                        fragment_option_noresult.setVisibility(View.GONE);
                                        publicRecycleview.setVisibility(View.VISIBLE);
                                        MyToash.Log("commentListSize" + comments.toString());
                                    } else {
                                        // The reply is sent; the next post is top-level again.
                                        mCommentId = null;
                                        activity_comment_list_add_comment.setHint(LanguageUtil.getString(context, R.string.CommentListActivity_some));
                                        //首页
                                        pageNum = 1;
                                        initData();
                                    }
                                }
                            });
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
        // When opened with both comment_id and nickname extras, the screen starts in reply mode
        // just as a tap on a comment does. With only comment_id, the target is set but the hint
        // stays at its default.
        if (mCommentId != null && mNickName != null) {
            InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            activity_comment_list_add_comment.requestFocus();
            activity_comment_list_add_comment.setHint(LanguageUtil.getString(context, R.string.CommentListActivity_huifu) + mNickName);
        }
    }


    /**
     * Posts content to "/comment/post-comment" for the video, adding chapter_id only when nonzero
     * and comment_id only when replying. It is static and takes the input field, activity and
     * callback as parameters, so it reads none of this activity's fields.
     */
    public static void sendComment(final EditText editText, final Activity activity, long video_id, String mCommentId, long chapter_id, String content, final SendSuccess successCallback) {
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "sendComment---->video_id:" + video_id + ",mCommentId:" + mCommentId + ",chapter_id:" + chapter_id + ",content:" + content);
        // The request code is set before goToLogin; when goToLogin returns false, nothing is sent.
        LoginUtils.setRequestCode(700);

        if(!LoginUtils.goToLogin(activity))
            return;

        ReaderParams readerParams = new ReaderParams(activity);
        readerParams.putExtraParams("video_id", video_id);
        if (chapter_id != 0) {
            readerParams.putExtraParams("chapter_id", chapter_id);
        }
        if (mCommentId != null)
            readerParams.putExtraParams("comment_id", mCommentId);
        readerParams.putExtraParams("content", content);
        HttpUtils.getInstance(activity).sendRequestRequestParams("/comment/post-comment", readerParams.generateParamsJson(), false, new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String error) {
                // On error the typed text is discarded as well, and no callback or toast follows.
                Input.getInstance().hindInput(editText, activity);
                editText.setText("");
            }

            @Override
            public void onResponse(String response) {
                LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "onResponse:" + response);
                Input.getInstance().hindInput(editText, activity);
                editText.setText("");

                // Posted before parsing, so it fires for any successful response, even when
                // parsing fails or no callback was given.
                EventBus.getDefault().post(new RefreshMine(1));

                // The parsed comment reaches the callback, the success toast and a
                // RefreshVideoInfo event only when a callback is given. Any exception from parsing
                // or the callback silently skips the remaining steps.
                try {
                    if (successCallback != null) {
                        CommentData successItem = HttpUtils.getGson().fromJson(response, CommentData.class);
                        successCallback.Success(successItem.data);
                        MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.CommentListActivity_success));
                        EventBus.getDefault().post(new RefreshVideoInfo(successItem.data));
                    }
                } catch (Exception ignored) { }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Uses no enter animation (0) and the activity_close exit animation.
        overridePendingTransition(0, R.anim.activity_close);
    }

    @Override
    public int initContentView() {
        useSwipeBack = true;
        return R.layout.activity_comment;
    }

    @Override
    public void initData() {
        readerParams = new ReaderParams(context);
        readerParams.putExtraParams("page_num", pageNum);
        readerParams.putExtraParams("video_id", "" + video_id);
        if (chapter_id != 0) {
            readerParams.putExtraParams("chapter_id", "" + chapter_id);
        }
        httpUtils.sendRequestRequestParams("/comment/list", readerParams.generateParamsJson(), true, responseListener);
    }

    @Override
    public void initInfo(String response) {
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "initinfo--->" + response);
        snsShowItem = HttpUtils.getGson().fromJson(response, CommentItem.class);

        // A chapter_id of 0 uses the commentListActivityBookPing format and any other the
        // CommentListActivityChapter format; both are filled with total_count.
        if (chapter_id == 0) {
            activityTitle.setText(String.format(LanguageUtil.getString(context, R.string.commentListActivityBookPing), snsShowItem.total_count));
        } else {
            if (snsShowItem != null) {
                activityTitle.setText(String.format(LanguageUtil.getString(context, R.string.CommentListActivityChapter), snsShowItem.total_count));
            }
        }

        listSize = snsShowItem.list.size();
        // A page is appended only if it is non-empty and not past the last page. Page 1 first
        // clears the list, resets NoLinePosition and re-enables load-more, so a reload after a
        // reply replaces everything.
        if (snsShowItem.current_page <= snsShowItem.total_page && listSize != 0) {
            if (pageNum == 1) {
                comments.clear();
                mAdapter.NoLinePosition = -1;
                publicRecycleview.setLoadingMoreEnabled(true);
            }
            comments.addAll(snsShowItem.list);
        }
        // On the last page, NoLinePosition marks the final row and load-more is turned off. For
        // example, 20 held rows plus a last page of 5 give 25 rows and NoLinePosition 24; with no
        // rows it becomes -1.
        if (snsShowItem.current_page >= snsShowItem.total_page) {
            mAdapter.NoLinePosition = comments.size() - 1;
            publicRecycleview.setLoadingMoreEnabled(false);
        }
        mAdapter.notifyDataSetChanged();
        // An empty result shows the no-comment message and hides the list; otherwise the list
        // shows and the message hides.
        if (comments.isEmpty()) {
            fragment_option_noresult.setVisibility(View.VISIBLE);
            fragment_option_noresult.setGravity(Gravity.CENTER_VERTICAL);
            fragment_option_noresult_text.setText(LanguageUtil.getString(context, R.string.no_data_comment2));
            publicRecycleview.setVisibility(View.GONE);
        } else {
            fragment_option_noresult.setVisibility(View.GONE);
            publicRecycleview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        // Missing extras default to 0 for the ids and counts and to null for comment_id and
        // nickname.
        video_id = intent.getLongExtra("video_id", 0);
        chapter_id = intent.getLongExtra("chapter_id", 0);
        total_chapter = intent.getIntExtra("total_chapter", 0);
        total_count = intent.getIntExtra("total_count", 0);
        mCommentId = intent.getStringExtra("comment_id");
        mNickName = intent.getStringExtra("nickname");

        initRecyclerView(publicRecycleview, 1, 0);
        // The list must exist before the adapter is built around it. init runs last because it
        // reads mCommentId and mNickName set above.
        comments = new ArrayList<>();

        activity_comment_list_add_comment.setBackground(MyShape.setMyCustomizeShape(context, 20, R.color.white));
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "initView start!");

        mAdapter = new CommentAdapter(context, comments, itemClickListener);
        publicRecycleview.setAdapter(mAdapter, true);
        init();
    }

    @OnClick({R.id.activity_comment_back})
    public void onCommentOnclick(View view) {
        int id = view.getId();
        // Finishes without calling setResult, unlike the back key in onKeyDown.
        if (id == R.id.activity_comment_back) {
            finish();
        }
    }

    /**
     * sendComment calls this with the comment parsed from the post response.
     */
    public interface SendSuccess {
        void Success(Comment data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's key-down is handled: it returns total_count under result code 111,
        // finishes and consumes the event. Every other key goes to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent tent = new Intent();
            tent.putExtra("total_count", total_count);
            setResult(111, tent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
