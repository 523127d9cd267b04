package com.ixteza.meibaikankan.model;

/** Answer of /comment/post-comment: {"data": the new comment}. */
public class CommentData {
    /**
     * The posted comment as the server returns it.
     */
    public Comment data;
}
