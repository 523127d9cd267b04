/*
 * Parsed hot-word answer: a list of tabs, each with its title and videos.
 */
package com.ixteza.meibaikankan.model;

import java.util.List;

/** Answer of /search/hot-word. */
public class SerachTabVideoBeen {
    public List<SerachTabVideo> tab;
}
