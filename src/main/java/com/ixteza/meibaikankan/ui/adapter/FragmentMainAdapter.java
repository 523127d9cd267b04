package com.ixteza.meibaikankan.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.model.BaseLabelBean;
import com.ixteza.meibaikankan.model.BaseVideo;
import com.ixteza.meibaikankan.ui.utils.ImageUtil;
import com.ixteza.meibaikankan.ui.utils.MyGlide;
import com.ixteza.meibaikankan.ui.view.screcyclerview.SCOnItemClickListener;

import java.util.List;

/**
 * 首页/猜你喜欢的标签列表: one row per BaseLabelBean (its title, a "more" button when can_more, and
 * its videos laid out by style: 1 = one video per line, 3 = a horizontal strip, anything else = a
 * grid of three columns).
 * Listener contract (as VideoInfoLookActivity's guess-like block uses it): tapping a video calls
 * OnItemLongClickListener(flag, index of the video in its label, video); tapping "more" calls
 * OnItemClickListener(flag, position of the label, null).
 */
public class FragmentMainAdapter extends RecyclerView.Adapter<FragmentMainAdapter.ViewHolder> {

    private static final int GRID_COLUMNS = 3;
    private final List<BaseLabelBean> list;
    private final Activity activity;
    /**
     * Text of the "more" button; empty = the default text.
     */
    private final String moreText;
    private final SCOnItemClickListener<BaseVideo> scOnItemClickListener;
    /**
     * Handed back as the first argument of every listener call.
     */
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
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_fragment_main_label, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BaseLabelBean labelBean = list.get(position);
        holder.title.setText(labelBean.label);
        holder.title.setVisibility(TextUtils.isEmpty(labelBean.label) ? View.GONE : View.VISIBLE);
        if (labelBean.can_more) {
            holder.more.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(moreText)) {
                holder.more.setText(moreText);
            }
            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (scOnItemClickListener != null) {
                        scOnItemClickListener.OnItemClickListener(flag, holder.getAdapterPosition(), null);
                    }
                }
            });
        } else {
            holder.more.setVisibility(View.GONE);
            holder.more.setOnClickListener(null);
        }
        holder.videos.removeAllViews();
        holder.hvideos.removeAllViews();
        List<BaseVideo> videos = labelBean.list;
        if (videos == null || videos.isEmpty()) {
            holder.scroll.setVisibility(View.GONE);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (labelBean.style == 3) {
            // 横向滑动
            holder.scroll.setVisibility(View.VISIBLE);
            for (int i = 0; i < videos.size(); i++) {
                View cell = inflater.inflate(R.layout.item_main_video_grid, holder.hvideos, false);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ImageUtil.dp2px(activity, 120),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                bindVideo(cell, videos.get(i), i);
                holder.hvideos.addView(cell, params);
            }
        } else if (labelBean.style == 1) {
            // 每行一个
            holder.scroll.setVisibility(View.GONE);
            for (int i = 0; i < videos.size(); i++) {
                View line = inflater.inflate(R.layout.item_main_video_line, holder.videos, false);
                bindVideo(line, videos.get(i), i);
                holder.videos.addView(line);
            }
        } else {
            // 三列网格; the last row is padded with empty cells so every cell keeps its width
            holder.scroll.setVisibility(View.GONE);
            LinearLayout row = null;
            for (int i = 0; i < videos.size(); i++) {
                if (i % GRID_COLUMNS == 0) {
                    row = new LinearLayout(activity);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    holder.videos.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                View cell = inflater.inflate(R.layout.item_main_video_grid, row, false);
                bindVideo(cell, videos.get(i), i);
                row.addView(cell);
            }
            int rest = videos.size() % GRID_COLUMNS;
            if (rest != 0) {
                for (int i = rest; i < GRID_COLUMNS; i++) {
                    View empty = new View(activity);
                    row.addView(empty, new LinearLayout.LayoutParams(0, 1, 1));
                }
            }
        }
    }

    private void bindVideo(View view, final BaseVideo video, final int index) {
        ImageView cover = view.findViewById(R.id.item_main_video_cover);
        TextView name = view.findViewById(R.id.item_main_video_name);
        TextView remarks = view.findViewById(R.id.item_main_video_remarks);
        TextView flagView = view.findViewById(R.id.item_main_video_flag);
        TextView vip = view.findViewById(R.id.item_main_video_vip);
        name.setText(video.video_name);
        remarks.setText(video.video_remarks);
        flagView.setText(video.flag);
        vip.setVisibility(video.is_vip == 1 ? View.VISIBLE : View.GONE);
        TextView tag = view.findViewById(R.id.item_main_video_tag);
        if (tag != null) {
            tag.setText(video.tag);
        }
        TextView score = view.findViewById(R.id.item_main_video_score);
        if (score != null) {
            score.setText(video.score);
        }
        if (!TextUtils.isEmpty(video.cover)) {
            MyGlide.GlideVideoImage(activity, video.cover, cover);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scOnItemClickListener != null) {
                    scOnItemClickListener.OnItemLongClickListener(flag, index, video);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView more;
        HorizontalScrollView scroll;
        LinearLayout hvideos;
        LinearLayout videos;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_main_label_title);
            more = itemView.findViewById(R.id.item_main_label_more);
            scroll = itemView.findViewById(R.id.item_main_label_scroll);
            hvideos = itemView.findViewById(R.id.item_main_label_hvideos);
            videos = itemView.findViewById(R.id.item_main_label_videos);
        }
    }
}
