/*
 * Shows simple text records in Android's two-line simple_list_item_2 row. text1 joins title and
 * right with two spaces, and text2 stacks content over time. The list is held by reference, so the
 * caller's changes appear after a notify.
 */
package com.ixteza.meibaikankan.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;

/**
 * 消息通知、积分明细、任务中心、提现记录的文字行：第一行标题和右侧文字，第二行内容和时间。
 */
public class BaseOptionInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A plain value holder. Any field may be null or empty, and onBindViewHolder handles each
     * case.
     */
    public static class Item {
        String title;
        String right;
        String content;
        String time;

        public Item(String title, String right, String content, String time) {
            this.title = title;
            this.right = right;
            this.content = content;
            this.time = time;
        }
    }

    private List<Item> list;

    public BaseOptionInfoAdapter(List<Item> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // row.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Item item = list.get(position);
        TextView text2 = holder.itemView.findViewById(android.R.id.text2);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(item.title + "  " + item.right);
        // Example: content "Done", time "" gives "Done"; both set gives "Done\n12:00"; with only
        // time set, only the time is shown.
        String detail = TextUtils.isEmpty(item.content) ? item.time : TextUtils.isEmpty(item.time) ? item.content : item.content + "\n" + item.time;
        // text2 is hidden when both content and time are empty. Visibility is set on every bind
        // because holders are reused.
        text2.setVisibility(TextUtils.isEmpty(detail) ? View.GONE : View.VISIBLE);
        text2.setText(detail);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
