package com.ixteza.meibaikankan.model;

/** Purchase state of a video: probation 1 = try-to-see (try_time seconds), casting blocked. */
public class VideoInfoPurchaseinfo {
    public int probation;
    /**
     * The number of seconds that may be watched while probation is 1.
     */
    public int try_time;
}
