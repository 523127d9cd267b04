package com.ixteza.meibaikankan.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.base.CommentRecAdapter;
import com.ixteza.meibaikankan.model.CommentReply;
import com.ixteza.meibaikankan.ui.utils.ImageUtil;
import com.ixteza.meibaikankan.utils.LanguageUtil;

import java.util.List;

/**
 * 视频页的评论区: 每条评论下面列出它的回复. 点击评论 (childPosition -1) 或某条回复 (childPosition 为回复下标)
 * 都交给监听器, 由页面开始回复这条评论. 一个空的 ListBean (没有评论时页面放进来的) 显示为"暂无评论".
 */
public class BaseCommentAdapter extends CommentRecAdapter<CommentReply.ListBean, CommentAdapter.ViewHolder> {

    /** 评论内容最多显示的行数, 0 为不限 */
    private final int maxLines;
    /** 0 白底深色字, 1 深色背景上的浅色字 (全屏) */
    private final int style;

    public BaseCommentAdapter(Activity activity, List<CommentReply.ListBean> list,
                              OnItemClickListener<CommentReply.ListBean> onItemClickListener, int maxLines, int style) {
        super(activity, list, onItemClickListener);
        this.maxLines = maxLines;
        this.style = style;
    }

    /**
     * 换成新一页的评论 (调用者随后 notifyDataSetChanged).
     */
    public void setCommentRelyList(List<CommentReply.ListBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public CommentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_comment, parent, false);
        return new CommentAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentAdapter.ViewHolder holder, int position) {
        final CommentReply.ListBean bean = list.get(position);
        final int po = position;
        boolean empty = bean.getComment_id() == 0 && TextUtils.isEmpty(bean.getNickname()) && TextUtils.isEmpty(bean.getContent());
        if (style == 1) {
            holder.itemView.setBackgroundColor(0x00000000);
            holder.item_comment_content.setTextColor(0xFFEEEEEE);
        }
        holder.item_comment_line.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        if (empty) {
            holder.item_comment_avatar.setVisibility(View.GONE);
            holder.item_comment_nickname.setText("");
            holder.item_comment_time.setText("");
            holder.item_comment_content.setGravity(Gravity.CENTER);
            holder.item_comment_content.setText(LanguageUtil.getString(activity, R.string.no_data_comment2));
            holder.item_comment_replys.removeAllViews();
            holder.item_comment_replys.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        holder.item_comment_avatar.setVisibility(View.VISIBLE);
        holder.item_comment_content.setGravity(Gravity.START);
        holder.item_comment_nickname.setText(bean.getNickname());
        holder.item_comment_time.setText(bean.getCreated_at());
        holder.item_comment_content.setText(bean.getContent());
        if (maxLines > 0) {
            holder.item_comment_content.setMaxLines(maxLines);
            holder.item_comment_content.setEllipsize(TextUtils.TruncateAt.END);
        }
        if (!TextUtils.isEmpty(bean.getAvatar())) {
            Glide.with(activity).load(bean.getAvatar()).into(holder.item_comment_avatar);
        } else {
            holder.item_comment_avatar.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClickListener(v, po, -1, bean);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemLongClickListener(v, po, -1, bean);
                }
                return true;
            }
        });
        setReplies(holder.item_comment_replys, po, bean);
    }

    private void setReplies(LinearLayout layout, final int position, final CommentReply.ListBean bean) {
        layout.removeAllViews();
        List<CommentReply.ListBean.ReplylistBean> replylist = bean.getReplylist();
        if (replylist == null || replylist.isEmpty()) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        int padding = ImageUtil.dp2px(activity, 3);
        for (int i = 0; i < replylist.size(); i++) {
            CommentReply.ListBean.ReplylistBean reply = replylist.get(i);
            TextView textView = new TextView(activity);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setTextColor(0xFF666666);
            textView.setPadding(0, padding, 0, padding);
            textView.setText(replyText(reply));
            final int childPosition = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.OnItemClickListener(v, position, childPosition, bean);
                    }
                }
            });
            layout.addView(textView);
        }
    }

    /**
     * 视频页已把回复内容改写成 "回复人 回复 评论人:内容", 这时原样显示; 否则显示 "昵称: 内容".
     */
    private String replyText(CommentReply.ListBean.ReplylistBean reply) {
        String nickname = reply.getNickname();
        String content = reply.getContent() == null ? "" : reply.getContent();
        if (TextUtils.isEmpty(nickname) || content.startsWith(nickname)) {
            return content;
        }
        return nickname + ": " + content;
    }
}
