/*
 * Holds one feedback entry: its content, creation time string, attached image strings and a reply,
 * exposed through getters and setters.
 */
package com.ixteza.meibaikankan.model;

import java.util.List;

public class AnswerFeedBackListBean {

    private String content;
    /**
     * Kept as a String; nothing here parses or formats it.
     */
    private String created_at;
    private List<String> images;
    /**
     * Null until set; the getter returns the stored reference as is.
     */
    private String reply;

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public List<String> getImages() {
        return images;
    }

    public String getReply() {
        return reply;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }
}
