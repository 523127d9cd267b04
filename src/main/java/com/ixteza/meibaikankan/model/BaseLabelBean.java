package com.ixteza.meibaikankan.model;

import java.util.List;

/** A titled block of videos; style picks the row layout, can_more shows the more button. */
public class BaseLabelBean {
    public String label;
    public int style;
    public boolean can_more;
    public List<BaseVideo> list;
    /** the channel or topic "more" opens (one of them is set) */
    public String channel_id;
    public String topic_id;

    /**
     * channel_id and topic_id stay null here; set one of them afterwards when more is possible.
     */
    public BaseLabelBean(String label, int style, boolean can_more, List<BaseVideo> list) {
        this.label = label;
        this.style = style;
        this.can_more = can_more;
        this.list = list;
    }
}
