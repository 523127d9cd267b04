/*
 * Lists BaseVideo items with cover, name, description and tag, and supports an edit mode where
 * taps toggle checks instead of opening the video. option 7 shows the chapter and watch time; any
 * other value shows flag or remarks. checkedBookList and AllChoose are public shared state. Every
 * change to them goes through notifyChecked, which redraws all rows and reports the checked count
 * and AllChoose to the listener.
 */
package com.ixteza.meibaikankan.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.model.BaseVideo;
import com.ixteza.meibaikankan.utils.LanguageUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * 观看历史（7）/ 收藏（12）的视频列表，带编辑（勾选删除）状态。
 */
public class BaseOptionVideoAdapter extends RecyclerView.Adapter<BaseOptionVideoAdapter.ViewHolder> {

    /**
     * onVideoClick fires only outside edit mode. onCheckedChange fires after every change to the
     * checked set, including entering or leaving edit mode.
     */
    public interface OnVideoListener {
        void onVideoClick(BaseVideo video);

        void onCheckedChange(int checkedCount, boolean allChoose);
    }

    private List<BaseVideo> list;
    private int option;
    private OnVideoListener onVideoListener;
    private boolean delStatus;
    /**
     * Membership uses BaseVideo.equals through contains and remove. A tap removes before it adds,
     * so a video is never held twice.
     */
    public List<BaseVideo> checkedBookList = new ArrayList<>();
    /**
     * 是否全选（只由全选按钮设置，单个勾选会取消）
     */
    public boolean AllChoose;

    public BaseOptionVideoAdapter(List<BaseVideo> list, int option, OnVideoListener onVideoListener) {
        this.list = list;
        this.option = option;
        this.onVideoListener = onVideoListener;
    }

    /**
     * 进入或退出编辑状态，勾选清空
     */
    public void setDelStatus(boolean delStatus) {
        this.delStatus = delStatus;
        // Switching mode in either direction starts from an empty selection and reports a count of
        // 0.
        checkedBookList.clear();
        AllChoose = false;
        notifyChecked();
    }

    /**
     * 全选 / 取消全选
     */
    public void selectAll() {
        // The set is cleared before the flag flips, so this acts as a toggle. Example with 5
        // videos: selectAll gives 5 and true; tapping one gives 4 and false; selectAll again gives
        // 5 and true.
        checkedBookList.clear();
        AllChoose = !AllChoose;
        if (AllChoose) checkedBookList.addAll(list);
        notifyChecked();
    }

    public void selectAll(int option) {
        selectAll();
    }

    private void notifyChecked() {
        // Every row is rebound, so check icons and their visibility follow the new set and mode.
        notifyDataSetChanged();
        onVideoListener.onCheckedChange(checkedBookList.size(), AllChoose);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_base_option_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final BaseVideo video = list.get(position);
        Glide.with(holder.cover).load(video.cover).into(holder.cover);
        holder.name.setText(video.video_name);
        if (option == 7) {
            // 历史：看到第几集、看了多久
            String chapter = TextUtils.isEmpty(video.chapter_title) ? "" : video.chapter_title + " ";
            // watch_time is split into minutes and seconds. With an integer value of 125, the
            // format receives 2 and 5, after an optional chapter title and a space.
            holder.desc.setText(chapter + String.format(LanguageUtil.getString(holder.itemView.getContext(), R.string.BaseOptionFragment_watch_time),
                    video.watch_time / 60, video.watch_time % 60));
        } else {
            // A non-empty flag takes precedence over video_remarks.
            holder.desc.setText(TextUtils.isEmpty(video.flag) ? video.video_remarks : video.flag);
        }
        holder.tag.setText(video.tag);
        holder.check.setVisibility(delStatus ? View.VISIBLE : View.GONE);
        // This is a linear contains per bind, matched by equals against the checked set.
        holder.check.setImageResource(checkedBookList.contains(video) ? R.mipmap.login_checked : R.mipmap.login_unchecked);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!delStatus) {
                    onVideoListener.onVideoClick(video);
                    return;
                }
                // remove returns false when the video was not checked, so the same tap adds it
                // instead.
                if (!checkedBookList.remove(video)) checkedBookList.add(video);
                // Any single tap clears AllChoose, even when it leaves every video checked.
                AllChoose = false;
                notifyChecked();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView check;
        ImageView cover;
        TextView name;
        TextView desc;
        TextView tag;

        ViewHolder(View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.item_base_option_video_check);
            cover = itemView.findViewById(R.id.item_base_option_video_cover);
            name = itemView.findViewById(R.id.item_base_option_video_name);
            desc = itemView.findViewById(R.id.item_base_option_video_desc);
            tag = itemView.findViewById(R.id.item_base_option_video_tag);
        }
    }
}
