/*
 * Shows a swipeable gallery of image addresses passed in the intent, with caption texts and a
 * "current/total" counter that follows the page. initView sets the texts and the adapter and
 * registers the page callback. It then jumps to the requested page and calls the callback by hand.
 * The back button only finishes.
 */
package com.ixteza.meibaikankan.ui.activity;

import android.view.View;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import butterknife.BindView;
import butterknife.OnClick;
import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.base.BaseActivity;
import com.ixteza.meibaikankan.ui.adapter.LookBigImageAdapter;
import java.util.List;

/**
 * 查看大图：extra "images" 图片地址列表，"position" 初始页，"title"、"content"、"time" 为说明文字。
 */
public class LookBigImageActivity extends BaseActivity {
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

    @Override
    public int initContentView() {
        return R.layout.activity_lookbigimage;
    }

    @Override
    public void initView() {
        // This one list backs both the adapter's pages and the counter's total.
        final List<String> images = intent.getStringArrayListExtra("images");
        activityLookbigimageTitle1.setText(intent.getStringExtra("title"));
        activityLookbigimageContent.setText(intent.getStringExtra("content"));
        activity_lookbigimage_active_today.setText(intent.getStringExtra("time"));
        activity_lookbigimage_ViewPager2.setAdapter(new LookBigImageAdapter(activity, images));
        ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // 第几张 / 共几张
                activityLookbigimageTitle2.setText((position + 1) + "/" + images.size());
            }
        };
        activity_lookbigimage_ViewPager2.registerOnPageChangeCallback(callback);
        // false jumps straight to the page with no scroll animation.
        activity_lookbigimage_ViewPager2.setCurrentItem(intent.getIntExtra("position", 0), false);
        // Called directly so the counter is filled even when no page-change event follows the
        // jump. For example, position 2 with 5 images shows "3/5".
        callback.onPageSelected(activity_lookbigimage_ViewPager2.getCurrentItem());
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String info) {
    }

    @OnClick(R.id.activity_lookbigimage_back)
    public void onClick(View view) {
        finish();
    }
}
