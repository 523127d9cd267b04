package com.ixteza.meibaikankan.model;

import java.io.Serializable;

/**
 * The signed-in user, as login and /user/info answer it; stored as JSON under the settings key "user".
 */
public class UserInfo implements Serializable {
    public String token;
    public long uid;
    public String nickname;
    public String avatar;
    public String mobile;
    /** points balance */
    public int score;
    /** 1 = VIP */
    public int is_vip;
    public String vip_end_time;
    public String invite_code;
    /** 1 = signed in as a guest (device login) */
    public int is_guest;
    /** 1 = already signed in for points today */
    public int sign_today;

    @Override
    public String toString() {
        return "UserInfo{uid=" + uid + ", nickname='" + nickname + "', mobile='" + mobile + "', score=" + score + ", is_vip=" + is_vip + "}";
    }
}
