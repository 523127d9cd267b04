/*
 * Serializable holder with String fields for channel, rank-tab and rank-period data, read through
 * plain getters.
 */
package com.ixteza.meibaikankan.model;

import java.io.Serializable;

/** A channel, rank tab or rank period; ids are kept as Strings. */
public class Channels implements Serializable {
    public String channel_id;
    public String channel_name;
    public String icon;
    /**
     * The ids are text, so compare them with equals, not ==.
     */
    public String rank_id;
    public String period_id;
    public String period_name;

    public String getChannel_id() {
        return channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public String getIcon() {
        return icon;
    }

    public String getRank_id() {
        return rank_id;
    }

    public String getPeriod_id() {
        return period_id;
    }

    public String getPeriod_name() {
        return period_name;
    }
}
