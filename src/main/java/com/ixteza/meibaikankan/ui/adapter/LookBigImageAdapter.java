/*
 * Pages through images as full-size ImageViews, each loading the string at its position through
 * MyGlide. The list is held by reference.
 */
package com.ixteza.meibaikankan.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.ixteza.meibaikankan.ui.utils.MyGlide;
import java.util.List;

public class LookBigImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<String> images;

    public LookBigImageAdapter(Activity activity, List<String> images) {
        this.activity = activity;
        this.images = images;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The page view is built in code with no layout file; the holder wraps the ImageView
        // directly.
        ImageView imageView = new ImageView(activity);
        // ViewPager2 的页面必须铺满
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder's itemView is the ImageView created in
        // onCreateViewHolder.
        MyGlide.GlideVideoImage(activity, images.get(position), (ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
