package com.ixteza.meibaikankan.model;

/**
 * Purchase state of a video; probation 1 means casting is blocked until bought.
 */
public class VideoInfoPurchaseinfo {
    public int probation;
    /** 1 = the user is VIP */
    public int is_vip;
    /** seconds a non-buyer may watch */
    public int try_time;
}
