package com.ixteza.meibaikankan.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixteza.meibaikankan.R;

import java.util.List;

/**
 * 消息通知、积分明细、任务中心、提现记录的文字行。
 */
public class BaseOptionInfoAdapter extends RecyclerView.Adapter<BaseOptionInfoAdapter.ViewHolder> {

    /**
     * 一行：标题、右侧文字、内容、时间；action 为任务的动作
     */
    public static class Item {
        public String title;
        public String right;
        public String content;
        public String time;
        public String action;

        public Item(String title, String right, String content, String time, String action) {
            this.title = title;
            this.right = right;
            this.content = content;
            this.time = time;
            this.action = action;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Item item);
    }

    private List<Item> list;
    private OnItemClickListener onItemClickListener;

    public BaseOptionInfoAdapter(List<Item> list, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_base_option_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Item item = list.get(position);
        holder.title.setText(item.title);
        holder.right.setText(item.right);
        setText(holder.content, item.content);
        setText(holder.time, item.time);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onItemClick(item);
            }
        });
    }

    private void setText(TextView textView, String text) {
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        textView.setText(text);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView right;
        TextView content;
        TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_base_option_info_title);
            right = itemView.findViewById(R.id.item_base_option_info_right);
            content = itemView.findViewById(R.id.item_base_option_info_content);
            time = itemView.findViewById(R.id.item_base_option_info_time);
        }
    }
}
