package com.ixteza.meibaikankan.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of /comment/list read as comments with their replies (the video page's comment section).
 */
public class CommentReply extends PublicPage {

    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        public int comment_id;
        public int video_id;
        public long chapter_id;
        public long uid;
        public String nickname;
        public String avatar;
        public String content;
        public String created_at;
        public List<ReplylistBean> replylist;

        public ListBean() {
        }

        public int getComment_id() {
            return comment_id;
        }

        public int getVideo_id() {
            return video_id;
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

        public List<ReplylistBean> getReplylist() {
            return replylist;
        }

        @Override
        public String toString() {
            return "ListBean{comment_id=" + comment_id + ", video_id=" + video_id + ", nickname='" + nickname
                    + "', content='" + content + "', replylist=" + replylist + "}";
        }

        /**
         * One reply under a comment.
         */
        public static class ReplylistBean implements Serializable {
            public int comment_id;
            public long uid;
            public String nickname;
            public String avatar;
            public String content;
            public String created_at;

            public String getNickname() {
                return nickname;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreated_at() {
                return created_at;
            }

            @Override
            public String toString() {
                return "ReplylistBean{nickname='" + nickname + "', content='" + content + "'}";
            }
        }
    }
}
