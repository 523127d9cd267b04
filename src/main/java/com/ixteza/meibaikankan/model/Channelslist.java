package com.ixteza.meibaikankan.model;

import java.util.List;

/** Answer of /rank/tab: the rank periods and tabs. */
public class Channelslist {
    /**
     * Period choices and rank tabs, each as a Channels entry.
     */
    public List<Channels> period;
    public List<Channels> list;
}
