package com.ixteza.meibaikankan.ui.adapter;

import android.content.Context;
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
import com.ixteza.meibaikankan.model.Channels;
import com.ixteza.meibaikankan.ui.view.screcyclerview.SCOnItemClickListener;

import java.util.List;

/**
 * 频道网格: one cell per channel (icon and name); a tap calls
 * OnItemClickListener(0, position, channel).
 */
public class ChannelRecyclerAdapter extends RecyclerView.Adapter<ChannelRecyclerAdapter.ViewHolder> {

    private final Context context;
    private final List<Channels> list;
    private final SCOnItemClickListener scOnItemClickListener;

    public ChannelRecyclerAdapter(Context context, List<Channels> list, SCOnItemClickListener scOnItemClickListener) {
        this.context = context;
        this.list = list;
        this.scOnItemClickListener = scOnItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_channel, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final Channels channels = list.get(position);
        holder.name.setText(channels.getChannel_name());
        if (!TextUtils.isEmpty(channels.getIcon())) {
            Glide.with(context).load(channels.getIcon()).into(holder.icon);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scOnItemClickListener != null) {
                    int adapterPosition = holder.getAdapterPosition();
                    scOnItemClickListener.OnItemClickListener(0, adapterPosition, list.get(adapterPosition));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_channel_icon);
            name = itemView.findViewById(R.id.item_channel_name);
        }
    }
}
