package com.ixteza.meibaikankan.model;

import java.io.Serializable;
import java.util.List;

/** One top-level comment of a video (or chapter), with its replies. */
public class Comment implements Serializable {
    public String comment_id;
    public String nickname;
    public String avatar;
    public String content;
    public String created_at;
    /**
     * Reply items use CommentReply's reply type; comment_id is a String here but an int in
     * CommentReply.ListBean.
     */
    public List<CommentReply.ListBean.ReplylistBean> replylist;

    public String getNickname() {
        return nickname;
    }
}
