/*
 * Shows the channels from the "/channel/list" endpoint and opens a screen for the one tapped.
 * initView has to run before initData and initInfo. It creates the channelList shared with the
 * adapter, attaches the adapter and sets the url that initData posts with default request params.
 * initInfo parses a reply, refills the shared list in place and toggles the empty-result view. A
 * tap sends channel id "0" to BaseOptionActivity and any other id to PublicActivity with a
 * channel_id filter.
 */
package com.ixteza.meibaikankan.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.base.BaseActivity;
import com.ixteza.meibaikankan.model.Channels;
import com.ixteza.meibaikankan.model.SearchFiledValue;
import com.ixteza.meibaikankan.net.HttpUtils;
import com.ixteza.meibaikankan.net.ReaderParams;
import com.ixteza.meibaikankan.ui.adapter.ChannelRecyclerAdapter;
import com.ixteza.meibaikankan.ui.utils.LoginUtils;
import com.ixteza.meibaikankan.ui.view.screcyclerview.SCOnItemClickListener;
import com.ixteza.meibaikankan.ui.view.screcyclerview.SCRecyclerView;
import com.ixteza.meibaikankan.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

public class ChannelListActivity extends BaseActivity {

    private static final String TAG = ChannelListActivity.class.getSimpleName();
    @BindView(R.id.public_recycleview_layout)
    View public_recycleview_layout;
    @BindView(R.id.public_recycleview)
    SCRecyclerView public_recycleview;
    @BindView(R.id.fragment_option_noresult)
    LinearLayout fragment_option_noresult;
    @BindView(R.id.fragment_option_noresult_text)
    TextView fragment_option_noresult_text;
    private ChannelRecyclerAdapter channelRecyclerAdapter;
    /**
     * The adapter was built around this same list object, so initInfo changes it in place rather
     * than assigning a new list; a new list would leave the adapter showing the old one.
     */
    private List<Channels> channelList;

    @Override
    public int initContentView() {
        useToolbar = true;
        titleRes = R.string.channel;
        return R.layout.activity_public;
    }

    @Override
    public void initData() {
        // Carries no extra parameters, so only the defaults ReaderParams builds are sent; url is
        // assigned in initView, which therefore has to have run first.
        readerParams = new ReaderParams(context);
        HttpUtils.getInstance(context).sendRequestRequestParams(url, readerParams.generateParamsJson(), true, responseListener);
    }

    @Override
    public void initInfo(String response) {
        // Gson fills ChannelListItemBeen by field name, so the channels are expected under a
        // "list" key in the reply.
        ChannelListItemBeen channelListItemBeen = HttpUtils.getGson().fromJson(response, ChannelListItemBeen.class);
        // Clear followed by addAll replaces the contents but keeps the list object the adapter
        // holds.
        channelList.clear();
        channelList.addAll(channelListItemBeen.list);
        channelRecyclerAdapter.notifyDataSetChanged();
        // The no-result view follows only the latest load: an empty reply shows it, and any
        // channel hides it again.
        if (channelList.isEmpty()) {
            fragment_option_noresult.setVisibility(View.VISIBLE);
        } else {
            fragment_option_noresult.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        public_recycleview_layout.setVisibility(View.VISIBLE);
        initRecyclerView(public_recycleview, 1, 3);
        channelList = new ArrayList<>();
        channelRecyclerAdapter = new ChannelRecyclerAdapter(context, channelList, new SCOnItemClickListener() {
            @Override
            public void OnItemClickListener(int flag, int position, Object object) {
                LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "flag:" + flag + ",position:" + position + ",object:" + object.toString());
                // A tap within 800 ms of the last accepted tap is dropped without updating
                // lastClickTime. For example, a tap accepted at 1000 means 1700 is ignored (700
                // ms) and 1801 is accepted (801 ms).
                long nowTime = System.currentTimeMillis();
                if (nowTime - lastClickTime <= 800) {
                    return;
                }
                lastClickTime = nowTime;
                Intent intent = new Intent();
                // Channel id "0" opens BaseOptionActivity with OPTION 16, the channel name as
                // title and the zhou_bang string as right title.
                if (channelList.get(position).getChannel_id().equals("0")) {
                    LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "channel first!");
                    intent.setClass(context, BaseOptionActivity.class);
                    intent.putExtra("title", channelList.get(position).getChannel_name());
                    intent.putExtra("rightTitle", LanguageUtil.getString(context, R.string.zhou_bang));
                    intent.putExtra("OPTION", 16);
                } else {
                    // Any other channel opens PublicActivity with OPTION 0 and a one-entry filter
                    // list carrying its channel_id.
                    ArrayList<SearchFiledValue> searchFiledValues = new ArrayList<>();
                    Channels channels = channelList.get(position);
                    LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "channel other:" + channels.toString());
                    searchFiledValues.add(new SearchFiledValue("channel_id", channels.getChannel_id()));
                    intent.setClass(context, PublicActivity.class);
                    intent.putExtra("title", channels.getChannel_name());
                    intent.putExtra("SearchFiledValue", searchFiledValues);
                    intent.putExtra("OPTION", 0);
                }
                context.startActivity(intent);
            }

            @Override
            public void OnItemLongClickListener(int flag, int position, Object object) {

            }
        });
        public_recycleview.setAdapter(channelRecyclerAdapter);
        // initData reads this when it sends the request.
        url = "/channel/list";
    }

    public class ChannelListItemBeen {
        public List<Channels> list;
    }
}
