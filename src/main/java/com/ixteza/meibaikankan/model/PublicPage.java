package com.ixteza.meibaikankan.model;

/** Paging fields of every list page: {"list":[...], "current_page":1, "total_page":3, "total_count":n}. */
public class PublicPage {
    public int current_page;
    /**
     * More pages remain while current_page is below total_page.
     */
    public int total_page;
    public int total_count;
}
