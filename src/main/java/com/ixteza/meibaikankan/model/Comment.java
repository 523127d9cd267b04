package com.ixteza.meibaikankan.model;

import java.io.Serializable;
import java.util.List;

/**
 * One top-level comment of a video (or chapter), with the replies made to it.
 */
public class Comment implements Serializable {
    public String comment_id;
    public long video_id;
    public long chapter_id;
    public long uid;
    public String nickname;
    public String avatar;
    public String content;
    /** "yyyy-MM-dd HH:mm" */
    public String created_at;
    public List<CommentReply.ListBean.ReplylistBean> replylist;

    public String getComment_id() {
        return comment_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public List<CommentReply.ListBean.ReplylistBean> getReplylist() {
        return replylist;
    }

    @Override
    public String toString() {
        return "Comment{comment_id='" + comment_id + "', video_id=" + video_id + ", nickname='" + nickname
                + "', content='" + content + "', replylist=" + replylist + "}";
    }
}
