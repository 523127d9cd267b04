package com.ixteza.meibaikankan.model;

import java.util.List;

/**
 * A page of /comment/list read as plain comments; paging fields come from PublicPage.
 */
public class CommentItem extends PublicPage {
    public List<Comment> list;
}
