/*
 * Builds the home page label rows. Each row shows a title, an optional "more" link, and its videos
 * laid out by hand inside item_main_label_videos. Style 1 puts each video on its own line; any
 * other style packs cells into horizontal rows of three. The "more" link reports flag, the label's
 * adapter position and null. A video tap reports flag, the video's index within its label and the
 * video. bindVideo is public and static, so any code holding a video cell can fill it.
 */
package com.ixteza.meibaikankan.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.model.BaseLabelBean;
import com.ixteza.meibaikankan.model.BaseVideo;
import com.ixteza.meibaikankan.ui.utils.MyGlide;
import com.ixteza.meibaikankan.ui.view.screcyclerview.SCOnItemClickListener;

import java.util.List;

/**
 * 首页标签列表: one row per BaseLabelBean, videos one per line (style 1) or in a grid of three.
 * A video calls OnItemLongClickListener(flag, index in its label, video); "more" calls
 * OnItemClickListener(flag, label position, null).
 */
public class FragmentMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<BaseLabelBean> list;
    private final Activity activity;
    private final String moreText;
    private final SCOnItemClickListener<BaseVideo> scOnItemClickListener;
    private final int flag;

    public FragmentMainAdapter(List<BaseLabelBean> list, Activity activity, String moreText,
                               SCOnItemClickListener<BaseVideo> scOnItemClickListener, int flag) {
        this.list = list;
        this.activity = activity;
        this.moreText = moreText;
        this.scOnItemClickListener = scOnItemClickListener;
        this.flag = flag;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_fragment_main_label, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseLabelBean labelBean = list.get(position);
        View item = holder.itemView;
        ((TextView) item.findViewById(R.id.item_main_label_title)).setText(labelBean.label);
        TextView more = item.findViewById(R.id.item_main_label_more);
        more.setVisibility(labelBean.can_more ? View.VISIBLE : View.GONE);
        // moreText is fixed per adapter, so when it is non-empty every label shows the same text;
        // otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(moreText)) more.setText(moreText);
        // The label position is read at click time from the holder.
        more.setOnClickListener(v -> scOnItemClickListener.OnItemClickListener(flag, holder.getAdapterPosition(), null));
        LinearLayout videos = item.findViewById(R.id.item_main_label_videos);
        // Cells are rebuilt from scratch on every bind. A null video list leaves the container
        // empty.
        videos.removeAllViews();
        if (labelBean.list == null) return;
        // row carries over between iterations and is replaced only when i is a multiple of 3. For
        // example, 7 videos give rows holding 3, 3 and 1 cells.
        LinearLayout row = null;
        for (int i = 0; i < labelBean.list.size(); i++) {
            // In style 1 each cell goes straight into the vertical container; otherwise it goes
            // into the current row.
            ViewGroup parent = videos;
            if (labelBean.style != 1) {
                if (i % 3 == 0) {
                    row = new LinearLayout(activity);
                    row.setWeightSum(3);
                    videos.addView(row);
                }
                parent = row;
            }
            // The cell is inflated against its real parent for layout params but not attached;
            // addView below attaches it.
            View cell = LayoutInflater.from(activity).inflate(labelBean.style == 1 ? R.layout.item_main_video_line : R.layout.item_main_video_grid, parent, false);
            final BaseVideo video = labelBean.list.get(i);
            final int index = i;
            bindVideo(activity, cell, video);
            // A plain tap on a video is delivered through OnItemLongClickListener, which keeps it
            // apart from the "more" callback.
            cell.setOnClickListener(v -> scOnItemClickListener.OnItemLongClickListener(flag, index, video));
            parent.addView(cell);
        }
    }

    /**
     * Fills a video cell (item_main_video_grid or item_main_video_line).
     */
    public static void bindVideo(Activity activity, View view, BaseVideo video) {
        ((TextView) view.findViewById(R.id.item_main_video_name)).setText(video.video_name);
        ((TextView) view.findViewById(R.id.item_main_video_remarks)).setText(video.video_remarks);
        // The VIP badge shows only when is_vip equals 1 exactly.
        view.findViewById(R.id.item_main_video_vip).setVisibility(video.is_vip == 1 ? View.VISIBLE : View.GONE);
        TextView tag = view.findViewById(R.id.item_main_video_tag);
        // Only cells whose layout contains item_main_video_tag get tag and score. The score view
        // is looked up only on that path.
        if (tag != null) {
            tag.setText(video.tag);
            ((TextView) view.findViewById(R.id.item_main_video_score)).setText(video.score);
        }
        // Each cell is newly inflated, so an empty cover leaves the layout's default image rather
        // than a stale one.
        if (!TextUtils.isEmpty(video.cover)) MyGlide.GlideVideoImage(activity, video.cover, view.findViewById(R.id.item_main_video_cover));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
