package com.ixteza.meibaikankan.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.model.Comment;
import com.ixteza.meibaikankan.model.CommentReply;
import com.ixteza.meibaikankan.ui.utils.ImageUtil;
import com.ixteza.meibaikankan.ui.view.screcyclerview.SCOnItemClickListener;

import java.util.List;

/**
 * 评论列表 (CommentActivity): 头像、昵称、时间、内容, 回复以 "昵称: 内容" 列在评论下面.
 * NoLinePosition 那一行不画分割线 (最后一页的最后一行), 点击一行交给监听器 (开始回复).
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    private final Activity activity;
    private final List<Comment> list;
    private final SCOnItemClickListener<Comment> onItemClickListener;
    public int NoLinePosition = -1;

    public CommentAdapter(Activity activity, List<Comment> list, SCOnItemClickListener<Comment> onItemClickListener) {
        this.activity = activity;
        this.list = list;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Comment comment = list.get(position);
        holder.item_comment_nickname.setText(comment.getNickname());
        holder.item_comment_time.setText(comment.getCreated_at());
        holder.item_comment_content.setText(comment.getContent());
        if (!TextUtils.isEmpty(comment.getAvatar())) {
            Glide.with(activity).load(comment.getAvatar()).into(holder.item_comment_avatar);
        } else {
            holder.item_comment_avatar.setImageDrawable(null);
        }
        setReplies(holder.item_comment_replys, comment.getReplylist());
        holder.item_comment_line.setVisibility(position == NoLinePosition ? View.GONE : View.VISIBLE);
        final int po = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClickListener(0, po, comment);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemLongClickListener(0, po, comment);
                }
                return true;
            }
        });
    }

    private void setReplies(LinearLayout layout, List<CommentReply.ListBean.ReplylistBean> replylist) {
        layout.removeAllViews();
        if (replylist == null || replylist.isEmpty()) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        int padding = ImageUtil.dp2px(activity, 3);
        for (CommentReply.ListBean.ReplylistBean reply : replylist) {
            TextView textView = new TextView(activity);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setTextColor(0xFF666666);
            textView.setPadding(0, padding, 0, padding);
            textView.setText(reply.getNickname() + ": " + reply.getContent());
            layout.addView(textView);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * 一行评论的视图 (item_comment), BaseCommentAdapter 也用它.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_comment_avatar)
        ImageView item_comment_avatar;
        @BindView(R.id.item_comment_nickname)
        TextView item_comment_nickname;
        @BindView(R.id.item_comment_time)
        TextView item_comment_time;
        @BindView(R.id.item_comment_content)
        TextView item_comment_content;
        @BindView(R.id.item_comment_replys)
        LinearLayout item_comment_replys;
        @BindView(R.id.item_comment_line)
        View item_comment_line;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
