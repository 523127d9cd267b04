/*
 * Shows a user's feedback entries: text, time, an optional reply formatted through a string
 * resource, and a row of square thumbnails. Tapping a thumbnail reports the entry and the
 * thumbnail's index to OnImageClickListener.
 */
package com.ixteza.meibaikankan.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.model.AnswerFeedBackListBean;
import com.ixteza.meibaikankan.ui.utils.ImageUtil;
import com.ixteza.meibaikankan.ui.utils.MyGlide;
import com.ixteza.meibaikankan.utils.LanguageUtil;
import java.util.List;

public class FeedBackListAdapter extends RecyclerView.Adapter<FeedBackListAdapter.ViewHolder> {

    /**
     * imagePosition is the index into bean.getImages() of the tapped thumbnail.
     */
    public interface OnImageClickListener {
        void onImageClick(AnswerFeedBackListBean bean, int imagePosition);
    }

    private Activity activity;
    private List<AnswerFeedBackListBean> list;
    private OnImageClickListener onImageClickListener;

    public FeedBackListAdapter(Activity activity, List<AnswerFeedBackListBean> list, OnImageClickListener onImageClickListener) {
        this.activity = activity;
        this.list = list;
        this.onImageClickListener = onImageClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(activity.getLayoutInflater().inflate(R.layout.item_feed_back_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final AnswerFeedBackListBean bean = list.get(position);
        holder.content.setText(bean.getContent());
        holder.time.setText(bean.getCreated_at());
        // The reply view is hidden when the reply is empty, but its text is still formatted and
        // set on the next line.
        holder.reply.setVisibility(TextUtils.isEmpty(bean.getReply()) ? View.GONE : View.VISIBLE);
        holder.reply.setText(String.format(LanguageUtil.getString(activity, R.string.FeedBackListActivity_reply), bean.getReply()));
        // Old thumbnails are removed before the null check, so a recycled row for an entry without
        // images shows none.
        holder.images.removeAllViews();
        if (bean.getImages() == null) return;
        // The 70dp size is converted to pixels once per bind and used for both the width and
        // height of every thumbnail.
        int size = ImageUtil.dp2px(activity, 70);
        for (int i = 0; i < bean.getImages().size(); i++) {
            // i is copied into a final local so each click handler keeps its own index.
            final int imagePosition = i;
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            MyGlide.GlideVideoImage(activity, bean.getImages().get(i), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageClickListener.onImageClick(bean, imagePosition);
                }
            });
            // Passing width and height to addView makes each thumbnail a fixed square. CENTER_CROP
            // fills that square.
            holder.images.addView(imageView, size, size);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView content;
        TextView time;
        TextView reply;
        LinearLayout images;

        ViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.item_feed_back_list_content);
            time = itemView.findViewById(R.id.item_feed_back_list_time);
            reply = itemView.findViewById(R.id.item_feed_back_list_reply);
            images = itemView.findViewById(R.id.item_feed_back_list_images);
        }
    }
}
