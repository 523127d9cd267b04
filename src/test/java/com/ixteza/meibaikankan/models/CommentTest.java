/*
 * Robolectric tests that drive CommentActivity and the comment list on VideoInfoLookActivity
 * through their real views. Each test opens a screen with an Intent, types into the comment box
 * and fires the send editor action, then polls with waitFor until the RecyclerView rows show the
 * expected text. The helpers read the title, a row's text by adapter position, and BaseActivity's
 * private pageNum. Sending needs login() first, and some tests seed or check server data through
 * request() with a path and key/value pairs.
 */
package com.ixteza.meibaikankan.models;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixteza.meibaikankan.AppTestBase;
import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.base.BaseActivity;
import com.ixteza.meibaikankan.ui.activity.CommentActivity;
import com.ixteza.meibaikankan.ui.activity.LoginActivity;
import com.ixteza.meibaikankan.ui.activity.VideoInfoLookActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

public class CommentTest extends AppTestBase {

    /**
     * The count extra is only what the caller claims; the tests check that the title shows it as
     * "评论(n)".
     */
    private CommentActivity open(long videoId, int count) throws Exception {
        Intent intent = new Intent(app, CommentActivity.class).putExtra("video_id", videoId).putExtra("total_count", count);
        CommentActivity a = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        // The title is filled once the activity has set up its screen, so callers never see an
        // empty title.
        waitFor(() -> title(a).length() > 0);
        return a;
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.activity_comment_title)).getText().toString();
    }

    private static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * Gives "" while no holder is bound at that position (off screen or not yet laid out), so
     * waitFor conditions can poll without a null check.
     */
    private static String row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? "" : texts(holder.itemView);
    }

    private static void send(Activity a, int id, String text) {
        EditText edit = a.findViewById(id);
        edit.setText(text);
        // Sending is done through the IME send action rather than a button, so the activity's
        // editor-action listener must react to IME_ACTION_SEND.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    private static int pageNum(Activity a) throws Exception {
        // The field is declared on BaseActivity, not on CommentActivity, so getDeclaredField must
        // be called on that class.
        Field f = BaseActivity.class.getDeclaredField("pageNum");
        f.setAccessible(true);
        return f.getInt(a);
    }

    @Test
    public void listLoadsPageByPageAndStopsOnTheLastPage() throws Exception {
        login();
        // Six posts on video 1, which the later assertions show already has two comments, give the
        // 8 shown in the title.
        for (int i = 0; i < 6; i++) request("/comment/post-comment", "video_id", 1, "content", "第" + i + "条");
        CommentActivity a = open(1, 8);
        RecyclerView list = list(a, R.id.public_recycleview);
        assertEquals("评论(8)", title(a));
        // The newest comment comes first, so the last one posted ("第5条") is in row 0.
        waitFor(() -> row(list, 0).contains("第5条"));
        assertEquals(6, list.getAdapter().getItemCount());
        // Scrolling to the last row of the first page of 6 makes the list fetch page 2, which
        // brings the count to 8.
        list.scrollToPosition(5);
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        list.scrollToPosition(7);
        waitFor(() -> row(list, 7).contains("特效太震撼了"));
        // Scrolling away and back to the end once more checks that reaching the last page stops
        // paging: pageNum stays 2 and no rows are added.
        list.scrollToPosition(0);
        waitFor(() -> true);
        list.scrollToPosition(7);
        waitFor(() -> true);
        assertEquals(2, pageNum(a));
        assertEquals(8, list.getAdapter().getItemCount());
    }

    @Test
    public void emptyViewShowsWhenTheVideoHasNoComments() throws Exception {
        // Video 2 has no comments, so the no-result view replaces the list.
        CommentActivity a = open(2, 0);
        assertEquals("评论(0)", title(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.fragment_option_noresult).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.public_recycleview).getVisibility());
        assertTrue(texts(a.findViewById(R.id.fragment_option_noresult)).contains("还没有评论"));
    }

    @Test
    public void sentCommentGoesOnTopRaisesTheCountAndBackReturnsIt() throws Exception {
        login();
        CommentActivity a = open(1, 2);
        assertEquals("评论(2)", title(a));
        send(a, R.id.activity_comment_list_add_comment, "画面很美");
        RecyclerView list = list(a, R.id.public_recycleview);
        waitFor(() -> row(list, 0).contains("画面很美"));
        // A sent comment raises the title count by one without reloading the extra.
        assertEquals("评论(3)", title(a));
        assertEquals("评论成功", lastToast());
        // Back returns result code 111 with the raised count in total_count, so the caller can
        // update its own number.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(111, shadowOf(a).getResultCode());
        assertEquals(3, shadowOf(a).getResultIntent().getIntExtra("total_count", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void tappingACommentRepliesToItAndTheReplyShowsAfterReload() throws Exception {
        login();
        CommentActivity a = open(1, 2);
        RecyclerView list = list(a, R.id.public_recycleview);
        waitFor(() -> row(list, 0).contains("星空下"));
        // Tapping a row switches the box into reply mode, which shows as the hint "回复 @<name>".
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        EditText edit = a.findViewById(R.id.activity_comment_list_add_comment);
        assertEquals("回复 @星空下", edit.getHint().toString());
        send(a, R.id.activity_comment_list_add_comment, "我也这么觉得");
        waitFor(() -> row(list, 0).contains(": 我也这么觉得"));
        assertTrue(row(list, 1).contains("影迷老王: 同感，值得二刷"));
        // A reply is shown inside its parent's row, so the row count stays at 2.
        assertEquals(2, list.getAdapter().getItemCount());
        // After a reply is sent the hint resets, so the next send is a new top-level comment and
        // adds a third row.
        assertEquals("说点什么吧", edit.getHint().toString());
        send(a, R.id.activity_comment_list_add_comment, "再看一遍");
        waitFor(() -> list.getAdapter().getItemCount() == 3 && row(list, 0).contains("再看一遍"));
    }

    @Test
    public void blankInputIsRefusedAndLoggedOutSendingOpensLogin() throws Exception {
        CommentActivity a = open(1, 2);
        // Whitespace-only input counts as blank: a toast and no started activity.
        send(a, R.id.activity_comment_list_add_comment, "   ");
        assertEquals("说点什么吧", lastToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Without login, sending opens LoginActivity, and the server count stays 2, so nothing was
        // posted.
        send(a, R.id.activity_comment_list_add_comment, "好看");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        waitFor(() -> true);
        assertTrue(request("/comment/list", "video_id", 1).contains("\"total_count\":2"));
    }

    @Test
    public void videoPageListsCommentsWithRepliesAndSendsACommentAndAReply() throws Exception {
        Intent intent = new Intent(app, VideoInfoLookActivity.class).putExtra("video_id", 4L);
        VideoInfoLookActivity a = Robolectric.buildActivity(VideoInfoLookActivity.class, intent).setup().get();
        RecyclerView list = list(a, R.id.item_videoinfo_comment_RecyclerView);
        waitFor(() -> row(list, 0).contains("第一集就入坑了"));
        // On the video page, replies are written as "<name> 回复 <name>:<text>" under the comment.
        assertTrue(row(list, 0).contains("山海迷 回复 追剧达人:等更新"));
        login();
        send(a, R.id.item_videoinfo_buttom_edit, "神作");
        waitFor(() -> row(list, 0).contains("神作"));
        assertTrue(row(list, 1).contains("第一集就入坑了"));
        // Tapping the new top comment turns the next send into a reply to it, which then shows in
        // row 0 in the reply format.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        send(a, R.id.item_videoinfo_buttom_edit, "同意楼上");
        waitFor(() -> row(list, 0).contains(" 回复 ") && row(list, 0).contains(":同意楼上"));
        assertEquals("说点什么吧", ((EditText) a.findViewById(R.id.item_videoinfo_buttom_edit)).getHint().toString());
    }
}
