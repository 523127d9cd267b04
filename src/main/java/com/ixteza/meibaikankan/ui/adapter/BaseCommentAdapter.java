/*
 * Binds video-page comments (CommentReply.ListBean) into the item_comment row, reusing
 * CommentAdapter.ViewHolder and its bind with plainReplies set to true, so reply text is shown
 * exactly as stored. A bean whose comment_id is 0 and whose content is empty counts as a
 * placeholder. A placeholder row gets no avatar, centred text from no_data_comment2, and no click
 * handler. Every other row passes taps to the listener with its position.
 */
package com.ixteza.meibaikankan.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.base.CommentRecAdapter;
import com.ixteza.meibaikankan.model.CommentReply;
import com.ixteza.meibaikankan.utils.LanguageUtil;

import java.util.List;

/**
 * 视频页的评论区: 每条评论下面列出它的回复 (页面已改写成 "回复人 回复 评论人:内容"); 点击一条评论交给监听器开始回复.
 * 没有评论时页面放进一个空的 ListBean, 显示为"暂无评论".
 */
public class BaseCommentAdapter extends CommentRecAdapter<CommentReply.ListBean, CommentAdapter.ViewHolder> {
    /** 评论内容最多显示的行数 */
    private final int maxLines;

    /**
     * maxLines is kept here and applied once to each content view when its holder is created.
     */
    public BaseCommentAdapter(Activity activity, List<CommentReply.ListBean> list,
                              OnItemClickListener<CommentReply.ListBean> onItemClickListener, int maxLines, int style) {
        super(activity, list, onItemClickListener);
        this.maxLines = maxLines;
    }

    /**
     * Only the list reference is replaced; nothing in this method asks the RecyclerView to redraw.
     */
    public void setCommentRelyList(List<CommentReply.ListBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public CommentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CommentAdapter.ViewHolder holder = new CommentAdapter.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_comment, parent, false));
        // Because this runs per holder and not per bind, every recycled holder keeps the same line
        // limit. Longer text is cut with a trailing ellipsis.
        holder.item_comment_content.setMaxLines(maxLines);
        holder.item_comment_content.setEllipsize(TextUtils.TruncateAt.END);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CommentAdapter.ViewHolder holder, int position) {
        final CommentReply.ListBean bean = list.get(position);
        final int po = position;
        // Both conditions must hold: a comment with id 0 but some text still shows as a normal
        // comment.
        boolean empty = bean.comment_id == 0 && TextUtils.isEmpty(bean.content);
        // The divider is dropped only under the row at getItemCount() - 1, so the last comment has
        // no line below it.
        holder.item_comment_line.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        holder.item_comment_avatar.setVisibility(empty ? View.GONE : View.VISIBLE);
        holder.item_comment_content.setGravity(empty ? Gravity.CENTER : Gravity.START);
        holder.bind(activity, bean.avatar, bean.nickname, bean.created_at,
                empty ? LanguageUtil.getString(activity, R.string.no_data_comment2) : bean.content, bean.replylist, true);
        // The listener is set to null explicitly for the placeholder, because a recycled holder
        // may still carry a click handler from a real comment.
        holder.itemView.setOnClickListener(empty ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(v, po, -1, bean);
            }
        });
    }
}
