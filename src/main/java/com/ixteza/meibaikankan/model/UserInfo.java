package com.ixteza.meibaikankan.model;

import java.io.Serializable;

/** The signed-in user (login, /user/info); stored as JSON under the settings key "user". */
public class UserInfo implements Serializable {
    /**
     * Token from login, saved in settings with the rest of this object.
     */
    public String token;
    public long uid;
    public String nickname;
    public String avatar;
    public String mobile;
    public int score;
    /** 1 = VIP */
    public int is_vip;
    public String vip_end_time;
    public String invite_code;
}
