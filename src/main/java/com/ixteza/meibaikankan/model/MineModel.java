package com.ixteza.meibaikankan.model;

import android.content.Intent;

/**
 * One row of a settings/mine menu: icon, title, a right-side text and the screen it opens.
 */
public class MineModel {
    public int icon;
    public boolean needLogin;
    public String title;
    public String desc;
    public Intent intent;
    /**
     * Set when the row is only a label (nothing is opened).
     */
    public boolean isonLine;

    public MineModel(int icon, boolean needLogin, String title, String desc, Intent intent) {
        this.icon = icon;
        this.needLogin = needLogin;
        this.title = title;
        this.desc = desc;
        this.intent = intent;
    }
}
