/*
 * Page model for comment lists. The paging counts come from PublicPage, each ListBean is one
 * top-level comment with numeric ids and its replies, and each ReplylistBean carries only a
 * reply's author and text.
 */
package com.ixteza.meibaikankan.model;

import java.io.Serializable;
import java.util.List;

/** A page of /comment/list read as comments with their replies (the video page's comment section). */
public class CommentReply extends PublicPage {
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        /**
         * comment_id is an int here but a String in Comment, so ids cannot be compared directly
         * across the two models.
         */
        public int comment_id;
        public int video_id;
        public String nickname;
        public String avatar;
        public String content;
        public String created_at;
        public List<ReplylistBean> replylist;

        public int getComment_id() {
            return comment_id;
        }

        public int getVideo_id() {
            return video_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }

        public List<ReplylistBean> getReplylist() {
            return replylist;
        }

        public static class ReplylistBean implements Serializable {
            public String nickname;
            public String content;

            public String getNickname() {
                return nickname;
            }

            public String getContent() {
                return content;
            }

            /**
             * The only setter, so a reply's text can be replaced in place after parsing.
             */
            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
