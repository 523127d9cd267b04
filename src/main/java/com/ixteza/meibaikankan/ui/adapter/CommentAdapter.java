/*
 * Shows Comment objects in item_comment rows. Replies appear under each comment as "nickname:
 * content". ViewHolder.bind fills all shared views and is also reused by BaseCommentAdapter, which
 * passes plainReplies as true. NoLinePosition names the one row that draws no divider. A tap
 * reports 0, the row's bind-time position and the comment.
 */
package com.ixteza.meibaikankan.ui.adapter;

import android.app.Activity;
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
import com.ixteza.meibaikankan.ui.view.screcyclerview.SCOnItemClickListener;

import java.util.List;

/**
 * 评论列表 (CommentActivity): 头像、昵称、时间、内容, 回复以 "昵称: 内容" 列在评论下面.
 * NoLinePosition 那一行不画分割线, 点击一行交给监听器 (开始回复).
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    private final Activity activity;
    private final List<Comment> list;
    private final SCOnItemClickListener<Comment> onItemClickListener;
    /**
     * The default of -1 matches no position. A caller that changes it must trigger a rebind before
     * the divider visibility changes.
     */
    public int NoLinePosition = -1;

    public CommentAdapter(Activity activity, List<Comment> list, SCOnItemClickListener<Comment> onItemClickListener) {
        this.activity = activity;
        this.list = list;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Comment comment = list.get(position);
        // po is the position at bind time. If items shift without a rebind, the reported position
        // is the old one.
        final int po = position;
        holder.bind(activity, comment.avatar, comment.nickname, comment.created_at, comment.content, comment.replylist, false);
        // Visibility is set in both directions because a recycled holder may have had its divider
        // hidden.
        holder.item_comment_line.setVisibility(position == NoLinePosition ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(0, po, comment);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /** 一行评论的视图 (item_comment), BaseCommentAdapter 也用它. */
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
            // Fills every @BindView field through the matching binding class. It fails if a
            // required view is missing from item_comment.
            ButterKnife.bind(this, itemView);
        }

        /** plainReplies: the reply text is already "回复人 回复 评论人:内容" (video page), else "昵称: 内容". */
        void bind(Activity activity, String avatar, String nickname, String time, String content, List<CommentReply.ListBean.ReplylistBean> replies, boolean plainReplies) {
            Glide.with(activity).load(avatar).into(item_comment_avatar);
            item_comment_nickname.setText(nickname);
            item_comment_time.setText(time);
            item_comment_content.setText(content);
            // Old reply views are removed first, because the holder is reused; otherwise replies
            // from earlier comments would pile up.
            item_comment_replys.removeAllViews();
            // A null or empty reply list hides the reply block. With an empty list, the loop below
            // adds nothing.
            item_comment_replys.setVisibility(replies == null || replies.isEmpty() ? View.GONE : View.VISIBLE);
            if (replies == null) return;
            for (CommentReply.ListBean.ReplylistBean reply : replies) {
                TextView textView = new TextView(activity);
                // Example: nickname "Li" with content "agree" shows "Li: agree" when plainReplies
                // is false, and just "agree" when it is true.
                textView.setText(plainReplies ? reply.getContent() : reply.getNickname() + ": " + reply.getContent());
                item_comment_replys.addView(textView);
            }
        }
    }
}
