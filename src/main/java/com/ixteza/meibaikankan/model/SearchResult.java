package com.ixteza.meibaikankan.model;

import java.util.List;

/** Answer of /search/result: one tab per channel with matches. */
public class SearchResult {
    /**
     * Each tab is a Channels entry, read through its channel fields.
     */
    public List<Channels> tabs;
}
