package com.ixteza.meibaikankan.model;

/**
 * One VIP channel tab from /channel/tab (a JSON array of these).
 */
public class VipTabBean {
    public String channel_id;
    public String channel_name;

    public String getChannel_name() {
        return channel_name;
    }

    @Override
    public String toString() {
        return "VipTabBean{channel_id='" + channel_id + "', channel_name='" + channel_name + "'}";
    }
}
