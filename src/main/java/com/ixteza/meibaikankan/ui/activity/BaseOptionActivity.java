/*
 * Hosts one screen in three modes chosen by the "OPTION" intent extra. Mode 16 requests
 * "/rank/tab" and builds ranking tabs plus a period picker, mode 21 requests "/channel/tab" and
 * builds channel tabs, and mode 19 shows a search page with hot words, history and result tabs.
 * initContentView picks the bar and initView picks requestPath and wires the search views.
 * initData posts the request, and initInfo parses the response per mode into fragment and title
 * lists that initTab binds to one of two ViewPagers. Search swaps requestPath between
 * "/search/hot-word" and "/search/result", with searchState set to 1 while results show and
 * setIndexOrResult choosing which pager and tab strip are visible.
 */
package com.ixteza.meibaikankan.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.base.BaseActivity;
import com.ixteza.meibaikankan.eventbus.RefreashSearchBean;
import com.ixteza.meibaikankan.model.Channels;
import com.ixteza.meibaikankan.model.Channelslist;
import com.ixteza.meibaikankan.model.SearchResult;
import com.ixteza.meibaikankan.model.SerachTabVideo;
import com.ixteza.meibaikankan.model.SerachTabVideoBeen;
import com.ixteza.meibaikankan.model.VipTabBean;
import com.ixteza.meibaikankan.net.HttpUtils;
import com.ixteza.meibaikankan.net.ReaderParams;
import com.ixteza.meibaikankan.ui.adapter.SearchHistoryAdapter;
import com.ixteza.meibaikankan.ui.fragment.PublicSecondaryFragment;
import com.ixteza.meibaikankan.ui.utils.ImageUtil;
import com.ixteza.meibaikankan.ui.utils.LoginUtils;
import com.ixteza.meibaikankan.ui.utils.MyShape;
import com.ixteza.meibaikankan.ui.utils.MyToash;
import com.ixteza.meibaikankan.ui.view.IndexPagerAdapter;
import com.ixteza.meibaikankan.ui.view.Input;
import com.ixteza.meibaikankan.utils.ShareUitls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseOptionActivity extends BaseActivity {
    private static final String TAG = BaseOptionActivity.class.getSimpleName();

    @BindView(R.id.public_sns_topbar_back)
    RelativeLayout public_sns_topbar_back;
    @BindView(R.id.public_sns_topbar_title)
    TextView public_sns_topbar_title;
    @BindView(R.id.public_sns_topbar_right_other)
    RelativeLayout public_sns_topbar_right_other;
    @BindView(R.id.public_sns_topbar_right_tv)
    TextView public_sns_topbar_right_tv;
    @BindView(R.id.public_selection_rank)
    LinearLayout public_selection_rank;
    @BindView(R.id.public_selection_XTabLayout)
    SmartTabLayout public_selection_XTabLayout;
    @BindView(R.id.public_selection_XTabLayout_serach_result)
    public SmartTabLayout public_selection_XTabLayout_serach_result;
    @BindView(R.id.activity_baseoption_viewpage)
    public ViewPager activity_baseoption_viewpage;
    @BindView(R.id.activity_baseoption_viewpage_srach)
    public ViewPager activity_baseoption_viewpage_srach;

    @BindView(R.id.public_listview_noresult_view1)
    View public_listview_noresult_view1;
    @BindView(R.id.public_listview_noresult_view2)
    View public_listview_noresult_view2;
    @BindView(R.id.fragment_store_search_Bookname)
    public EditText fragment_store_search_Bookname;
    @BindView(R.id.activity_search_delete)
    View activity_search_delete;
    @BindView(R.id.top_channel_layout)
    View top_channel_layout;
    @BindView(R.id.activity_search_delete_layout)
    RelativeLayout activity_search_delete_layout;
    @BindView(R.id.fragment_store_search_history_GridView)
    GridView fragment_store_search_history_GridView;
    @BindView(R.id.public_selection_rank_serach_history)
    View public_selection_rank_serach_history;
    @BindView(R.id.public_selection_rank_serach_layout)
    View public_selection_rank_serach_layout;
    @BindView(R.id.public_sns_topbar_layout)
    View public_sns_topbar_layout;
    @BindView(R.id.fragment_store_search)
    View fragment_store_search;

    /**
     * Pages and tab titles for the main pager, kept index-aligned; searchFragments and
     * searchTitles do the same for the result pager and are created only in mode 19.
     */
    List<Fragment> fragments, searchFragments;
    FragmentManager fragmentManager;
    List<String> titles, searchTitles;
    /**
     * Read in initContentView; initView, initInfo and the fragments built here all branch on it,
     * so initContentView has to run before them.
     */
    int optionType;
    /**
     * One view per ranking period, in response order; the first one added starts highlighted.
     */
    List<TextView> rankViews;
    public String SerachKeyWors;//搜索词
    public SearchHistoryAdapter searchHistoryAdapter;
    /**
     * Past keywords, newest first, capped at six by HandleSearchResult and persisted as one
     * dash-joined string under "searchHistory".
     */
    public List<String> searchHistoryList;
    /**
     * Tab index to tab text view, one map per pager, filled by initTab only when that pager has
     * more than one tab; the page listeners recolour tabs through them.
     */
    public Map<Integer, TextView> textViewMap;
    public Map<Integer, TextView> textViewMap_srach;

    @Override
    public int initContentView() {
        // A missing extra gives 0, which falls to the default branch in every switch here and only
        // turns on the top bar.
        optionType = this.intent.getIntExtra("OPTION", 0);
        if (optionType != 19) {
            showTopBar = true;
        } else {
            showSearchBar = true;
        }
        return R.layout.activity_base_option;
    }

    @Override
    public void initView() {
        textViewMap = new HashMap<>();
        fragmentManager = getSupportFragmentManager();
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        // Empty or missing title and right-title extras leave the layout's own text in place.
        String title = this.intent.getStringExtra("title");
        if (!TextUtils.isEmpty(title))
            public_sns_topbar_title.setText(title);
        // The right title also serves as the period label: initRank overwrites it when a period is
        // picked, and tapping its container toggles the period panel.
        String rightTitle = this.intent.getStringExtra("rightTitle");
        if (!TextUtils.isEmpty(rightTitle)) {
            public_sns_topbar_right_other.setVisibility(View.VISIBLE);
            public_sns_topbar_right_tv.setText(rightTitle);
        }
        public_selection_XTabLayout.setDistributeEvenly(false);//设置标签自动占满不分配
        // Each mode sets the endpoint that initData will post to.
        switch (optionType) {
            case 16:
                requestPath = "/rank/tab";
                break;
            case 21:
                requestPath = "/channel/tab";
                break;
            case 19:
                LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "SERACHINDEX start!");
                public_selection_XTabLayout_serach_result.setDistributeEvenly(false);//设置标签自动占满不分配
                public_listview_noresult_view2.setVisibility(View.VISIBLE);
                public_listview_noresult_view1.setVisibility(View.VISIBLE);
                searchFragments = new ArrayList<>();
                searchTitles = new ArrayList<>();
                textViewMap_srach = new HashMap<>();
                // Gives the search box a rounded background with a 20dp corner radius.
                fragment_store_search.setBackground(MyShape.setMyshape(ImageUtil.dp2px(context, 20), ContextCompat.getColor(context, R.color.main_search_bg)));
                public_selection_rank_serach_layout.setVisibility(View.VISIBLE);
                public_sns_topbar_layout.setVisibility(View.GONE);
                // The passed keyword only becomes the hint, but because it is also kept in
                // SerachKeyWors, initData sends it with the hot-word request and an empty search
                // falls back to it.
                SerachKeyWors = this.intent.getStringExtra("SerachKeyWors");
                if (!TextUtils.isEmpty(SerachKeyWors)) {
                    fragment_store_search_Bookname.setHint(SerachKeyWors);
                }
                requestPath = "/search/hot-word";
                // History is loaded and the text box wired before initData sends the first
                // request.
                initSerach();
                fragment_store_search_history_GridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Debounce: a tap at 1000 ms followed by one at 1700 ms is ignored because
                        // 700 <= 800, and the ignored tap leaves lastClickTime unchanged.
                        long nowTime = System.currentTimeMillis();
                        if (nowTime - lastClickTime <= 800)
                            return;
                        lastClickTime = nowTime;
                        hideKeyboard();
                        fragment_store_search_Bookname.setCursorVisible(false);
                        // Picking a history entry runs the same search as typing it; the cursor
                        // stays hidden until the box is tapped again.
                        SerachKeyWors = searchHistoryList.get(position);
                        fragment_store_search_Bookname.setText(SerachKeyWors);
                        HandleSearchResult();

                    }
                });
                break;
            default:
                break;
        }
        // Both pagers get a listener in every mode; outside search textViewMap_srach is null, so
        // the result pager's listener does nothing.
        viewPageLisenter(activity_baseoption_viewpage);
        viewPageLisenter(activity_baseoption_viewpage_srach);
    }

    @Override
    public void initData() {
        // A null path means this mode needs no data, so nothing is sent. Params are rebuilt on
        // each call, and the keyword is added whenever it is non-empty, whichever path is set.
        if (requestPath != null) {
            params = new ReaderParams(context);
            if (!TextUtils.isEmpty(SerachKeyWors))
                params.putExtraParams("keyword", SerachKeyWors);
            HttpUtils.getInstance(context).sendRequestRequestParams(
                    requestPath,
                    params.generateParamsJson(), true, callback);
        }
    }

    @Override
    public void initInfo(String result) {
        // A null result leaves the screen untouched.
        if (result != null) {
            switch (optionType) {
                case 21:
                    iniVipBar(result);
                    break;
                case 16:
                    initRank(result);
                    break;
                case 19:
                    LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "initInfo-->SERACHINDEX");
                    // false means the existing result pages were refreshed in place, so the pager
                    // only returns to its first tab and initTab is skipped to keep the current
                    // adapter.
                    boolean refarsh = initSerach(result);
                    if (!refarsh) {
                        activity_baseoption_viewpage_srach.setCurrentItem(0);
                        setIndexOrResult(true);
                        return;
                    }
                    break;
                default:
                    break;
            }
            // Every other case, including a rebuilt result set, recreates the pager adapter.
            initTab();
        }
    }

    private void initTab() {
        // requestPath decides which pager is bound: after HandleSearchResult it is the result
        // pager, otherwise the main one.
        if ("/search/result".equals(requestPath)) {
            setIndexOrResult(true);
            // A new adapter is made on each call, so pages from an earlier result set are no
            // longer shown.
            IndexPagerAdapter indexPagerAdapter = new IndexPagerAdapter(getSupportFragmentManager(), searchTitles, searchFragments);
            activity_baseoption_viewpage_srach.setAdapter(indexPagerAdapter);
            public_selection_XTabLayout_serach_result.setViewPager(activity_baseoption_viewpage_srach);
            int size = searchTitles.size();
            // Styling and the index map are applied only with two or more tabs; a single tab keeps
            // the layout's default look. Tab 0 starts red to match the first page and each
            // listener's starting position of 0.
            if (size > 1) {
                for (int i = 0; i < size; i++) {
                    TextView textView = (TextView) public_selection_XTabLayout_serach_result.getTabAt(i).findViewById(R.id.item_tablayout_text);
                    if (i != 0) {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.black));
                    } else {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.red));
                    }
                    textView.setPadding(ImageUtil.dp2px(context, 12), 0, ImageUtil.dp2px(context, 12), 0);
                    textViewMap_srach.put(i, textView);
                }
                public_selection_XTabLayout_serach_result.setSelectedIndicatorColors(ContextCompat.getColor(context, R.color.red));
            }
        } else {
            IndexPagerAdapter indexPagerAdapter = new IndexPagerAdapter(fragmentManager, titles, fragments);
            activity_baseoption_viewpage.setAdapter(indexPagerAdapter);
            public_selection_XTabLayout.setViewPager(activity_baseoption_viewpage);
            // Same styling as the result tabs, plus a fixed 14sp text size for the main tabs.
            int size = titles.size();
            if (size > 1) {
                for (int i = 0; i < size; i++) {
                    TextView textView = (TextView) public_selection_XTabLayout.getTabAt(i).findViewById(R.id.item_tablayout_text);
                    if (i != 0) {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.black));
                    } else {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.red));
                    }
                    textView.setPadding(ImageUtil.dp2px(context, 12), 0, ImageUtil.dp2px(context, 12), 0);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                    textViewMap.put(i, textView);
                }
                public_selection_XTabLayout.setSelectedIndicatorColors(ContextCompat.getColor(context, R.color.red));
            }
        }
    }

    /**
     * true shows the result pager and its tabs and hides the main pair; false does the reverse, so
     * one pair is visible after each call.
     */
    private void setIndexOrResult(boolean searchResult) {
        public_selection_XTabLayout.setVisibility(searchResult ? View.GONE : View.VISIBLE);
        activity_baseoption_viewpage.setVisibility(searchResult ? View.GONE : View.VISIBLE);
        activity_baseoption_viewpage_srach.setVisibility(searchResult ? View.VISIBLE : View.GONE);
        public_selection_XTabLayout_serach_result.setVisibility(searchResult ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the period picker and the ranking pages from one response; a null parse or empty lists
     * add nothing.
     */
    private void initRank(String result) {
        Channelslist channelslist = HttpUtils.getGson().fromJson(result, Channelslist.class);
        if (channelslist != null) {
            List<Channels> periodlist = channelslist.period;
            if (periodlist != null && !periodlist.isEmpty()) {
                rankViews = new ArrayList<>();
                for (Channels b : channelslist.period) {
                    // Weight 1 on every view splits the picker's width evenly among the periods.
                    final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    TextView textView = new TextView(context);
                    textView.setText(b.getPeriod_name());
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    textView.setTextColor(Color.BLACK);
                    layoutParams.weight = 1;
                    textView.setGravity(Gravity.CENTER);
                    public_selection_rank.addView(textView, layoutParams);
                    // Only the first view added gets the main colour, since rankViews is empty
                    // just for it.
                    if (rankViews.isEmpty()) {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.maincolor));
                    }
                    rankViews.add(textView);
                    // The listener captures b, this view's period. Views are matched by their
                    // text, so periods sharing a name are highlighted together.
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for (TextView rankView : rankViews) {
                                String text = rankView.getText().toString();
                                if (text != null && text.equals(b.getPeriod_name())) {
                                    rankView.setTextColor(ContextCompat.getColor(context, R.color.maincolor));
                                } else
                                    rankView.setTextColor(ContextCompat.getColor(context, R.color.black));
                            }
                            // Shows the picked period on the right title, closes the panel and
                            // passes the period id to every page; fragments is filled further down
                            // in this method, so the loop sees every ranking page.
                            public_sns_topbar_right_tv.setText(b.getPeriod_name());
                            public_selection_rank.setVisibility(View.GONE);
                            for (Fragment fragment : fragments)
                                ((PublicSecondaryFragment) fragment).setPeriod_id(b.getPeriod_id());
                        }
                    });
                }
            }
        }
        if (channelslist != null) {
            List<Channels> channelsList = channelslist.list;
            if (channelsList != null && !channelsList.isEmpty()) {
                for (Channels a : channelslist.list) {
                    // One page per ranking entry, each using "/rank/list" with its rank id, titled
                    // by channel name.
                    fragments.add(new PublicSecondaryFragment("/rank/list", optionType, a.getRank_id()));
                    titles.add(a.getChannel_name());
                }
            }
        }
    }

    /**
     * @param result
     * @return 是否重新刷新碎片
     */
    private boolean initSerach(String result) {
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "initSerach:" + result);
        // Hot words fill the main pager lists; any other path is handled as a search result.
        if ("/search/hot-word".equals(requestPath)) {
            SerachTabVideoBeen serachTabVideoBeen = HttpUtils.getGson().fromJson(result, SerachTabVideoBeen.class);
            List<SerachTabVideo> serachTabVideos = serachTabVideoBeen.tab;
            if (serachTabVideos != null && !serachTabVideos.isEmpty()) {
                for (SerachTabVideo a : serachTabVideoBeen.tab) {
                    // Each hot-word page is built directly from the list carried in that tab of
                    // the response.
                    fragments.add(new PublicSecondaryFragment(optionType, a.list));
                    titles.add(a.title);
                }
            }
        } else {
            // Result tabs go to the result pager lists. A null or empty tab list changes nothing
            // and still returns true, so initTab rebinds the pager to the pages it already had.
            SearchResult searchResult = HttpUtils.getGson().fromJson(result, SearchResult.class);
            List<Channels> resultTabs = searchResult.tabs;
            if (resultTabs != null && !resultTabs.isEmpty()) {
                if (searchFragments != null) {
                    if (searchFragments.size() == resultTabs.size()) {
                        // Reuses the existing result fragments with the new keyword instead of
                        // rebuilding the pager, when the response has as many tabs as there are
                        // fragments. The new tabs are taken in the same order.
                        for (int j = 0; j < searchFragments.size(); j++) {
                            Channels channels = searchResult.tabs.get(j);
                            ((PublicSecondaryFragment) searchFragments.get(j)).refarshSerachResult("/search/result", 20, channels.getChannel_id(), SerachKeyWors);
                        }
                        return false;
                    } else {
                        // First search, or a different tab count: the result pages are rebuilt.
                        searchFragments.clear();
                        searchTitles.clear();
                        for (Channels a : searchResult.tabs) {
                            // Every rebuilt result page gets "/search/result", its tab's channel
                            // id and the current keyword.
                            searchFragments.add(new PublicSecondaryFragment("/search/result", 20, a.getChannel_id(), SerachKeyWors));
                            searchTitles.add(a.getChannel_name());
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * One handler for four buttons, with the same 800 ms debounce as the history grid.
     */
    @OnClick({R.id.activity_search_delete_layout, R.id.public_sns_topbar_right_other, R.id.fragment_store_search_cancle, R.id.fragment_store_search_delete_history})
    public void onClick(View view) {
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastClickTime <= 800)
            return;
        lastClickTime = nowTime;
        switch (view.getId()) {
            case R.id.fragment_store_search_delete_history:
                // Clearing history stores null under the key, hides the section and empties the
                // adapter's list in place.
                ShareUitls.putString(context, "searchHistory", null);
                public_selection_rank_serach_history.setVisibility(View.GONE);
                searchHistoryList.clear();
                searchHistoryAdapter.notifyDataSetChanged();
                break;
            case R.id.activity_search_delete_layout:
            case R.id.fragment_store_search_cancle:
                // With no results showing, cancel closes the screen; otherwise it returns to the
                // hot-word view. setText("") also fires afterTextChanged, which resets requestPath
                // to the hot-word path.
                if (searchState == 0)
                    BaseOptionActivity.this.finish();
                else {
                    searchState = 0;
                    fragment_store_search_Bookname.setText("");
                    public_selection_rank_serach_history.setVisibility(View.VISIBLE);
                    setIndexOrResult(false);
                    // Each result page is told to clear its results before the next search reuses
                    // or replaces it.
                    if (!searchFragments.isEmpty()) {
                        for (int i = 0; i < searchFragments.size(); i++)
                            ((PublicSecondaryFragment) searchFragments.get(i)).cleanSerachResult();
                    }
                }
                break;
            case R.id.public_sns_topbar_right_other:
                // Toggles the period picker panel opened from the right side of the top bar.
                if (public_selection_rank.getVisibility() == View.VISIBLE) {
                    public_selection_rank.setVisibility(View.GONE);
                } else {
                    public_selection_rank.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Parses a bare JSON array of tabs; the lists are cleared first, so a second response replaces
     * the pages instead of appending to them.
     */
    public void iniVipBar(String result) {
        fragments.clear();
        titles.clear();
        List<VipTabBean> vipTabBeans = HttpUtils.getGson().fromJson(result, new TypeToken<List<VipTabBean>>() {
        }.getType());
        if (vipTabBeans != null && !vipTabBeans.isEmpty())
            for (VipTabBean vipTabBean : vipTabBeans) {
                // The channel id is turned into a string by concatenation with an empty string.
                fragments.add(new PublicSecondaryFragment("/video/vip", optionType, vipTabBean.channel_id + ""));
                titles.add(vipTabBean.getChannel_name());
            }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        MyToash.Log("keyCode", "" + keyCode);
        // Back mirrors the cancel button, but sets the views directly
        // and leaves the result pages uncleared.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With results showing, back returns to hot words; either way the key is consumed,
            // while other keys go to the default handling.
            if (searchState == 0)
                BaseOptionActivity.this.finish();
            else {
                searchState = 0;
                fragment_store_search_Bookname.setText("");
                public_selection_rank_serach_history.setVisibility(View.VISIBLE);
                public_selection_XTabLayout.setVisibility(View.VISIBLE);
                activity_baseoption_viewpage.setVisibility(View.VISIBLE);
                activity_baseoption_viewpage_srach.setVisibility(View.GONE);
                public_selection_XTabLayout_serach_result.setVisibility(View.GONE);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 搜索结果
     */
    public void HandleSearchResult() {
        // Switches to the result path, hides history and sets searchState before initData, since
        // initData reads requestPath and initTab later checks it to pick the result pager.
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "HandleSearchResult start!");
        requestPath = "/search/result";
        public_selection_rank_serach_history.setVisibility(View.GONE);
        searchState = 1;
        initData();
        // New keyword: [a,b,c,d,e,f] plus g becomes [g,a,b,c,d,e,f], and the seventh entry f is
        // dropped. Known keyword: [a,b,c] with b gives i = 1, then [b,a,b,c], and removing index 2
        // leaves [b,a,c].
        if (!searchHistoryList.contains(SerachKeyWors)) {
            searchHistoryList.add(0, SerachKeyWors);
            if (searchHistoryList.size() == 7)
                searchHistoryList.remove(6);
        } else {
            int i = searchHistoryList.indexOf(SerachKeyWors);
            searchHistoryList.add(0, SerachKeyWors);
            searchHistoryList.remove(i + 1);
        }
        searchHistoryAdapter.notifyDataSetChanged();
        // The list holds at least the current keyword, so the joined string always starts with a
        // dash to strip: [b,a,c] gives "-b-a-c" and is stored as "b-a-c".
        String searchHistory = "";
        for (String a : searchHistoryList) {
            searchHistory = searchHistory + "-" + a;
        }
        ShareUitls.putString(context, "searchHistory", searchHistory.substring(1));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreashSearch(RefreashSearchBean refreashSearchBean) {
        MyToash.Log("RefreashSearchBean", "------------------");
        hideKeyboard();
        fragment_store_search_Bookname.setCursorVisible(false);
        SerachKeyWors = refreashSearchBean.SerachKeyWors;
        fragment_store_search_Bookname.setText(SerachKeyWors);
        HandleSearchResult();
    }

    public void viewPageLisenter(ViewPager viewPage) {
        // currentPosition starts at 0, matching the tab that initTab colours red.
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // this pager's own previous page
            int currentPosition;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each pager has its own listener, which recolours the tabs of the pager that
                // fired.
                if (viewPage == activity_baseoption_viewpage) {
                    if (textViewMap != null) {
                        TextView textView = textViewMap.get(position);
                        if (textView != null)
                            textView.setTextColor(ContextCompat.getColor(context, R.color.red));

                        TextView previousTab = textViewMap.get(currentPosition);
                        if (previousTab != null)
                            previousTab.setTextColor(ContextCompat.getColor(context, R.color.black));
                    }
                } else {
                    if (textViewMap_srach != null) {
                        TextView textView = textViewMap_srach.get(position);
                        if (textView != null)
                            textView.setTextColor(ContextCompat.getColor(context, R.color.red));

                        TextView previousTab = textViewMap_srach.get(currentPosition);
                        if (previousTab != null)
                            previousTab.setTextColor(ContextCompat.getColor(context, R.color.black));
                    }
                }
                // Moving from page 0 to page 2 turns tab 2 red and tab 0 black, then stores 2 for
                // the next change.
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyboard() {
        // Uses the decor view's window token so it works whichever view has focus; if no decor
        // view exists yet, nothing happens.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Loads stored history and binds the grid adapter to the same list that HandleSearchResult and
     * the delete button later edit in place, then wires the search box.
     */
    private void initSerach() {
        String searchHistory = ShareUitls.getString(context, "searchHistory", null);
        searchHistoryList = new ArrayList<>();
        searchHistoryAdapter = new SearchHistoryAdapter(context, searchHistoryList);
        fragment_store_search_history_GridView.setAdapter(searchHistoryAdapter);
        if (!TextUtils.isEmpty(searchHistory)) {
            // Entries were joined with "-", so "b-a-c" yields [b, a, c]; a string of only dashes
            // splits into nothing and the section stays hidden.
            String[] strings = searchHistory.split("-");
            if (strings.length > 0) {
                public_selection_rank_serach_history.setVisibility(View.VISIBLE);
                for (String s : strings) {
                    searchHistoryList.add(s);
                }
                searchHistoryAdapter.notifyDataSetChanged();
            }
        }
        // Clearing focus keeps the keyboard from opening on entry.
        fragment_store_search_Bookname.clearFocus();
        fragment_store_search_Bookname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the box shows the cursor again after a search has hidden it.
                fragment_store_search_Bookname.setCursorVisible(true);
            }
        });
        fragment_store_search_Bookname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "onEditorAction:" + actionId);
                // Only the IME search action is handled and consumed; other actions return false
                // for default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Input such as "   " passes the isEmpty check but matches \s*, so no search
                    // runs.
                    String searchBookName = fragment_store_search_Bookname.getText().toString() + "";
                    if (!TextUtils.isEmpty(searchBookName)) {
                        if (!Pattern.matches("\\s*", searchBookName)) {
                            //去除以空格组成或无符号的输入
                            SerachKeyWors = searchBookName;
                            HandleSearchResult();
                        }
                    } else {
                        // An empty box reruns the previous keyword, or the one passed in the
                        // intent, writing it back into the box first.
                        if (!TextUtils.isEmpty(SerachKeyWors)) {
                            fragment_store_search_Bookname.setText(SerachKeyWors);
                            HandleSearchResult();
                        }
                    }
                    // The keyboard is hidden on every search action, even when no search ran.
                    Input.getInstance().hindInput(fragment_store_search_Bookname, context);
                    return true;
                }
                return false;
            }
        });
        fragment_store_search_Bookname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text after a search switches requestPath back to hot words and
                // shows the hot-word pager again.
                if (s.length() == 0) {
                    // The clear button shows only while the box has text.
                    activity_search_delete.setVisibility(View.GONE);
                    if ("/search/result".equals(requestPath)) {
                        requestPath = "/search/hot-word";
                        setIndexOrResult(false);
                    }
                } else {
                    activity_search_delete.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
