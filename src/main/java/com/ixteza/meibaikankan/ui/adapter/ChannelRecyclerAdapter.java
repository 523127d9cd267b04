/*
 * Fills a grid of Channels cells, each with its name and, when an icon string is present, an icon
 * loaded through MyGlide. A tap reports 0, the holder's current adapter position, and the channel
 * at that position.
 */
package com.ixteza.meibaikankan.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.model.Channels;
import com.ixteza.meibaikankan.ui.utils.MyGlide;
import com.ixteza.meibaikankan.ui.view.screcyclerview.SCOnItemClickListener;

import java.util.List;

/**
 * 频道网格: icon and name per channel; a tap calls OnItemClickListener(0, position, channel).
 */
public class ChannelRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The context is cast to Activity whenever an icon is loaded, so this adapter expects an
     * Activity here.
     */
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
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_channel, parent, false)) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Channels channels = list.get(position);
        ((TextView) holder.itemView.findViewById(R.id.item_channel_name)).setText(channels.getChannel_name());
        if (!TextUtils.isEmpty(channels.getIcon())) MyGlide.GlideVideoImage((Activity) context, channels.getIcon(), holder.itemView.findViewById(R.id.item_channel_icon));
        // The position is read when the tap happens, not captured at bind time, so the lookup
        // follows moves made after binding.
        holder.itemView.setOnClickListener(v -> scOnItemClickListener.OnItemClickListener(0, holder.getAdapterPosition(), list.get(holder.getAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
