package com.ixteza.meibaikankan.model;

/** One VIP channel tab from /channel/tab. */
public class VipTabBean {
    /**
     * Field names must stay equal to the JSON keys that Gson fills them from.
     */
    public String channel_id;
    public String channel_name;

    public String getChannel_name() {
        return channel_name;
    }
}
