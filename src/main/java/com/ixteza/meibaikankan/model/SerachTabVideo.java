package com.ixteza.meibaikankan.model;

import java.util.List;

/** One hot-word tab: its title and videos. */
public class SerachTabVideo {
    /**
     * Title shown for this tab's video list.
     */
    public String title;
    public List<BaseVideo> list;
}
