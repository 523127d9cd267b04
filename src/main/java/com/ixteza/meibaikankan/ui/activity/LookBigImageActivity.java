package com.ixteza.meibaikankan.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.base.BaseActivity;
import com.ixteza.meibaikankan.ui.adapter.LookBigImageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图：extra "images" 图片地址列表，"position" 初始页，"title"、"content"、"time" 为说明文字。
 */
public class LookBigImageActivity extends BaseActivity {
    private static final String TAG = LookBigImageActivity.class.getSimpleName();

    @BindView(R.id.activity_lookbigimage_ViewPager2)
    ViewPager2 activity_lookbigimage_ViewPager2;
    @BindView(R.id.activity_lookbigimage_title1)
    TextView activityLookbigimageTitle1;
    @BindView(R.id.activity_lookbigimage_title2)
    TextView activityLookbigimageTitle2;
    @BindView(R.id.activity_lookbigimage_content)
    TextView activityLookbigimageContent;
    @BindView(R.id.activity_lookbigimage_RelativeLayout)
    View activity_lookbigimage_RelativeLayout;
    @BindView(R.id.activity_lookbigimage_active_today)
    TextView activity_lookbigimage_active_today;

    public List<String> images = new ArrayList<>();

    @Override
    public int initContentView() {
        return R.layout.activity_lookbigimage;
    }

    @Override
    public void initView() {
        List<String> extra = intent.getStringArrayListExtra("images");
        if (extra != null) images.addAll(extra);
        activityLookbigimageTitle1.setText(intent.getStringExtra("title"));
        activityLookbigimageContent.setText(intent.getStringExtra("content"));
        activity_lookbigimage_active_today.setText(intent.getStringExtra("time"));
        activity_lookbigimage_ViewPager2.setAdapter(new LookBigImageAdapter(activity, images));
        activity_lookbigimage_ViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                setPageTitle(position);
            }
        });
        int position = intent.getIntExtra("position", 0);
        if (position > 0 && position < images.size()) {
            activity_lookbigimage_ViewPager2.setCurrentItem(position, false);
        }
        setPageTitle(activity_lookbigimage_ViewPager2.getCurrentItem());
    }

    /**
     * 第几张 / 共几张
     */
    private void setPageTitle(int position) {
        activityLookbigimageTitle2.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String info) {
    }

    @OnClick(R.id.activity_lookbigimage_back)
    public void onClick(View view) {
        if (view.getId() == R.id.activity_lookbigimage_back) {
            finish();
        }
    }
}
