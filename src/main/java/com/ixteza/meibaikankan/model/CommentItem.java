package com.ixteza.meibaikankan.model;

import java.util.List;

/** A page of /comment/list. */
public class CommentItem extends PublicPage {
    /**
     * This page's comments; paging fields come from PublicPage.
     */
    public List<Comment> list;
}
