/*
 * Walks the account screens end to end against the test server: SMS login, the login gate in front
 * of feedback, user info and logout, cancellation, VIP payment, sign-in, history and favourites,
 * points and invites, withdrawal and feedback posting. start() builds an activity from alternating
 * key and value extras. click() waits out the click guards before it taps, and page() opens a
 * PublicActivity variant and waits for a text. Most tests log in first, then check both the screen
 * and what request() returns from the server afterwards.
 */
package com.ixteza.meibaikankan.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixteza.meibaikankan.AppTestBase;
import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.constant.Constant;
import com.ixteza.meibaikankan.ui.activity.*;
import com.ixteza.meibaikankan.ui.fragment.BaseOptionFragment;
import com.ixteza.meibaikankan.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.Serializable;

public class UserAreaTest extends AppTestBase {
    <T extends Activity> T start(Class<T> screen, Object... extras) {
        Intent intent = new Intent(app, screen);
        // Extras come in pairs, key first and then value, and every value must be Serializable,
        // which boxed ints and booleans are.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra((String) extras[i], (Serializable) extras[i + 1]);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The app's click guards read the wall clock, so each click waits them out. */
    void click(View view) throws Exception {
        // 850 ms is longer than the 800 ms window in which BaseScreenTest shows a second tap being
        // ignored. Idling the looper first lets pending UI work finish before the tap.
        Thread.sleep(850);
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    void click(Activity activity, int id) throws Exception {
        click(activity.findViewById(id));
    }

    void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    String shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    PublicActivity page(int option, String expected) throws Exception {
        PublicActivity page = start(PublicActivity.class, "OPTION", option);
        waitFor(() -> shown(page).contains(expected));
        return page;
    }

    @Test
    public void smsCodeThenLoginAfterAWrongCode() throws Exception {
        LoginActivity a = start(LoginActivity.class);
        type(a, R.id.activity_login_phone_username, "13900000000");
        click(a, R.id.activity_login_phone_get_message_btn);
        // The server records the code it sent, so the test can wait for it here and type it back
        // later.
        waitFor(() -> server.sentCode("13900000000") != null);
        type(a, R.id.activity_login_phone_message, "000000");
        click(a, R.id.activity_login_phone_btn);
        waitFor(() -> "验证码错误".equals(lastToast()));
        type(a, R.id.activity_login_phone_message, server.sentCode("13900000000"));
        click(a, R.id.activity_login_phone_btn);
        waitFor(a::isFinishing);
        // 30 is the result code the login screen sets on success; MainScreenTest feeds the same
        // value back when it answers a login request.
        assertEquals(30, shadowOf(a).getResultCode());
        assertTrue(UserUtils.isLogin(app));
    }

    @Test
    public void feedbackGateThenLoginWays() throws Exception {
        // Opening feedback while logged out immediately starts the login screen, and that exact
        // intent is used to build the login page.
        Intent gate = shadowOf(start(FeedBackActivity.class)).getNextStartedActivity();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, gate).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.activity_login_weixin_login).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.activity_login_qq_login).getVisibility());
        click(a, R.id.activity_login_weixin_login);
        // The client app is not installed under Robolectric, so this login only shows the
        // not-installed toast.
        assertEquals("未安装微信客户端", lastToast());
        click(a, R.id.activity_login_tourist_login);
        waitFor(a::isFinishing);
        assertTrue(UserUtils.isLogin(app));
        // Once logged in, the feedback screen no longer starts anything.
        assertNull(shadowOf(start(FeedBackActivity.class)).getNextStartedActivity());
        // Constant.USE_QQ is static and shared with later tests, so it is reset in finally even
        // when an assertion fails.
        Constant.USE_QQ = true;
        try {
            LoginActivity both = start(LoginActivity.class);
            assertEquals(View.VISIBLE, both.findViewById(R.id.activity_login_weixin_login).getVisibility());
            assertEquals(View.VISIBLE, both.findViewById(R.id.activity_login_qq_login).getVisibility());
        } finally {
            Constant.USE_QQ = false;
        }
    }

    @Test
    public void userInfoThenLogout() throws Exception {
        login();
        UserInfoActivity a = start(UserInfoActivity.class);
        waitFor(() -> shown(a).contains("小美"));
        // Each shown text is followed by a bar, so "100|" matches a whole field and not part of a
        // longer number.
        assertTrue(shown(a).contains("13800138000|") && shown(a).contains("100|"));
        click(a, R.id.settings_logout);
        // Checked with no wait, so logout must finish the page and clear the login state
        // synchronously.
        assertTrue(a.isFinishing() && !UserUtils.isLogin(app));
    }

    @Test
    public void cancellationNeedsTheAgreement() throws Exception {
        login();
        // The token is kept so it can be restored after cancellation, which proves that the server
        // now rejects it.
        String token = UserUtils.getToken(app);
        UserOutActivity a = start(UserOutActivity.class);
        // Applying before ticking the agreement box (img1) must be refused with a toast.
        click(a, R.id.activity_userout_apply);
        assertEquals("请先阅读并同意注销协议", lastToast());
        click(a, R.id.activity_userout_img1);
        click(a, R.id.activity_userout_apply);
        waitFor(a::isFinishing);
        assertFalse(UserUtils.isLogin(app));
        UserUtils.putToken(app, token);
        assertTrue(request("/user/info").startsWith("ERROR"));
    }

    @Test
    public void vipStaysUnpaid() throws Exception {
        login();
        VipRechargeActivity a = start(VipRechargeActivity.class);
        // The price sign shows that the plans have loaded before pay is tapped.
        waitFor(() -> shown(a).contains("¥"));
        click(a, R.id.activity_vip_recharge_pay);
        waitFor(() -> "未安装微信客户端".equals(lastToast()));
        // Payment cannot complete here, so the page must still show the non-VIP text.
        assertTrue(shown(a).contains("您还不是VIP会员"));
    }

    @Test
    public void dailySignInOncePerDay() throws Exception {
        login();
        // OPTION 22 with isSing true signs in when the page opens. The first time a popup
        // containing 10 appears; the second open on the same day gets the already-signed toast
        // instead.
        start(PublicActivity.class, "OPTION", 22, "isSing", true);
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        assertTrue(texts(shadowOf(app).getLatestPopupWindow().getContentView()).contains("10"));
        start(PublicActivity.class, "OPTION", 22, "isSing", true);
        waitFor(() -> "今天已经签到过了".equals(lastToast()));
    }

    private BaseOptionFragment listOf(PublicActivity a) {
        // The list fragment is the first fragment on the page, and its public fields are read
        // directly.
        return (BaseOptionFragment) a.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void historyDeleteOneThenFavouritesDeleteAll() throws Exception {
        login();
        // Ids 1 and 4 each get a favourite and a 30-second watch-log entry on chapter id*100+1, so
        // 101 and 401, which gives two rows in each list.
        for (int id : new int[]{1, 4}) {
            request("/user/add-watch-log", "video_id", id, "source_id", 1, "chapter_id", id * 100 + 1, "watch_time", 30);
            request("/user/fav", "video_id", id);
        }
        PublicActivity a = start(PublicActivity.class, "OPTION", 7);
        waitFor(() -> listOf(a).publicRecycleview.getChildCount() == 2);
        // Entering edit mode and then cancelling must hide the delete bar again.
        click(a, R.id.public_sns_topbar_right_other);
        click(a, R.id.fragment_novel_cancle);
        assertEquals(View.GONE, a.findViewById(R.id.shelf_Book_delete_btn).getVisibility());
        click(a, R.id.public_sns_topbar_right_other);
        // The first row is selected with a direct performClick, with no guard wait, and then
        // deleted; the server wait confirms that this row was "山海经传".
        listOf(a).publicRecycleview.getChildAt(0).performClick();
        click(a, R.id.shelf_Book_delete_del);
        waitFor(() -> !request("/user/watch-log").contains("山海经传"));
        PublicActivity f = start(PublicActivity.class, "OPTION", 12);
        waitFor(() -> listOf(f).list.size() == 2);
        click(f, R.id.public_sns_topbar_right_other);
        // Deleting with nothing selected must leave both favourites in place.
        click(f, R.id.shelf_Book_delete_del);
        assertEquals(2, listOf(f).list.size());
        // Select all, then delete: the no-result view must appear and the server's favourite list
        // must become empty.
        click(f, R.id.fragment_novel_allchoose);
        click(f, R.id.shelf_Book_delete_del);
        assertEquals(View.VISIBLE, listOf(f).fragmentOptionNoresult.getVisibility());
        waitFor(() -> request("/user/fav-list").contains("\"list\":[]"));
    }

    @Test
    public void noticesPointsTasksAndInvite() throws Exception {
        login();
        // OPTION 14 lists notices, 15 shows the points balance of 100, and 22 and 25 are the task
        // and invite pages.
        page(14, "系统维护通知");
        PublicActivity p = page(15, "100");
        click(p, R.id.avtiivty_option_bottom_layout);
        // The bottom button of the points page starts the withdrawal page, OPTION 23.
        assertEquals(23, shadowOf(p).getNextStartedActivity().getIntExtra("OPTION", 0));
        page(22, "邀请好友");
        PublicActivity i = page(25, "邀请好友一起看");
        click(i, R.id.fragment_good_friend_share);
        assertEquals("未安装微信客户端", lastToast());
    }

    @Test
    public void withdrawTooLargeRefusedThenRecorded() throws Exception {
        login();
        PublicActivity a = start(PublicActivity.class, "OPTION", 23);
        ViewGroup amounts = a.findViewById(R.id.fragment_withdraw_amounts);
        // Three amounts are offered: the one at index 1 is more than the balance and is refused,
        // while the one at index 0 is accepted.
        waitFor(() -> amounts.getChildCount() == 3);
        type(a, R.id.fragment_withdraw_account, "a@b.cn");
        type(a, R.id.fragment_withdraw_name, "小美");
        amounts.getChildAt(1).performClick();
        click(a, R.id.fragment_withdraw_submit);
        waitFor(() -> "积分不足".equals(lastToast()));
        amounts.getChildAt(0).performClick();
        click(a, R.id.fragment_withdraw_submit);
        waitFor(() -> "提现申请已提交".equals(lastToast()));
        // OPTION 24 lists withdrawal records, which must show the account that was just entered.
        page(24, "a@b.cn");
    }

    @Test
    public void feedbackListRepliesAndBigImage() throws Exception {
        login();
        FeedBackListActivity a = start(FeedBackListActivity.class);
        waitFor(() -> shown(a).contains("已优化线路"));
        // Tapping the second image of a feedback entry opens the big-image page at position 2/2.
        click(((ViewGroup) a.findViewById(R.id.item_feed_back_list_images)).getChildAt(1));
        LookBigImageActivity big = Robolectric.buildActivity(LookBigImageActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertTrue(shown(big).contains("2/2|") && shown(big).contains("播放有点卡"));
        click(big, R.id.activity_lookbigimage_back);
        assertTrue(big.isFinishing());
    }

    @Test
    public void postFeedbackBlankRefusedThenToastedOnce() throws Exception {
        login();
        FeedBakcPostActivity a = start(FeedBakcPostActivity.class);
        // Blank content is refused with a toast, which is checked at once without a wait.
        click(a, R.id.activity_feedback_post_submit);
        assertEquals("请输入反馈内容", lastToast());
        type(a, R.id.activity_feedback_post_content, "没有声音");
        click(a, R.id.activity_feedback_post_submit);
        waitFor(a::isFinishing);
        assertTrue(request("/feedback/list").contains("没有声音"));
        // The success toast appears when the feedback page next starts, driven by the static
        // isCommentSuccess flag, which must be false afterwards.
        start(FeedBackActivity.class);
        assertEquals("提交成功", lastToast());
        assertFalse(FeedBakcPostActivity.isCommentSuccess);
    }
}
