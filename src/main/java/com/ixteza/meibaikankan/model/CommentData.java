package com.ixteza.meibaikankan.model;

/**
 * Answer of /comment/post-comment: {"data": the new comment (or reply)}.
 */
public class CommentData {
    public Comment data;
}
