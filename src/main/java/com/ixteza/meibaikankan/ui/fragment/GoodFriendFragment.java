/*
 * Requests invite details from /user/invite when the view is created, then fills the title,
 * description, invite code and link texts from the AppShare reply. The share button sends the link
 * as a web card to WeChat through the Umeng share API. Until a reply has arrived, the button does
 * nothing. ButterKnife binds the views in onCreateView and unbinds them in onDestroyView. unbinder
 * also serves as the sign that the views still exist.
 */
package com.ixteza.meibaikankan.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.model.AppShare;
import com.ixteza.meibaikankan.net.HttpUtils;
import com.ixteza.meibaikankan.net.ReaderParams;
import com.ixteza.meibaikankan.ui.utils.MyToash;
import com.ixteza.meibaikankan.utils.LanguageUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * 邀请好友（PublicActivity OPTION 25）：标题、说明、邀请码、邀请链接，按钮分享到微信。
 */
public class GoodFriendFragment extends Fragment {
    @BindView(R.id.fragment_good_friend_title)
    TextView fragmentGoodFriendTitle;
    @BindView(R.id.fragment_good_friend_desc)
    TextView fragmentGoodFriendDesc;
    @BindView(R.id.fragment_good_friend_code)
    TextView fragmentGoodFriendCode;
    @BindView(R.id.fragment_good_friend_qr)
    TextView fragmentGoodFriendQr;
    @BindView(R.id.fragment_good_friend_share)
    TextView fragmentGoodFriendShare;

    /**
     * Null until the invite request succeeds; onClick checks it before sharing.
     */
    private AppShare appShare;
    private long lastClickTime;
    private FragmentActivity activity;
    /**
     * Set in onCreateView and nulled in onDestroyView; the network callback checks it so a late
     * reply does not write to released views.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_good_friend, container, false);
        unbinder = ButterKnife.bind(this, view);
        ReaderParams params = new ReaderParams(activity);
        HttpUtils.getInstance(activity).sendRequestRequestParams("/user/invite", params.generateParamsJson(), true, new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                if (unbinder == null) return;
                appShare = HttpUtils.getGson().fromJson(response, AppShare.class);
                fragmentGoodFriendTitle.setText(appShare.getTitle());
                fragmentGoodFriendDesc.setText(appShare.getDesc());
                fragmentGoodFriendCode.setText(String.format(LanguageUtil.getString(activity, R.string.GoodFriendFragment_code), appShare.invite_code));
                fragmentGoodFriendQr.setText(appShare.getQr_code());
                // An empty button_word keeps the button text from the layout.
                if (!TextUtils.isEmpty(appShare.getButton_word())) fragmentGoodFriendShare.setText(appShare.getButton_word());
            }

            // On error the texts stay as laid out and appShare stays null, so sharing remains
            // disabled.
            @Override
            public void onErrorResponse(String ex) {
            }
        });
        return view;
    }

    @OnClick(R.id.fragment_good_friend_share)
    public void onClick(View view) {
        long time = System.currentTimeMillis();
        // A tap within 800 ms of the last accepted one, or before the invite details have loaded,
        // is ignored.
        if (time - lastClickTime <= 800 || appShare == null) return;
        lastClickTime = time;
        // The qr_code value is the shared link's URL, and the card carries the invite title and
        // description.
        UMWeb web = new UMWeb(appShare.getQr_code());
        web.setTitle(appShare.getTitle());
        web.setDescription(appShare.getDesc());
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withText(appShare.getDesc()).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.GoodFriendFragment_share_success));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                // Any share error is reported with the no-WeChat message, whatever its cause.
                MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.LoginUtils_noWeixin));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        }).share();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing unbinder right after unbinding is what tells a pending /user/invite reply that
        // the views are gone.
        unbinder.unbind();
        unbinder = null;
    }
}
