package com.ixteza.meibaikankan.model;

import android.content.Intent;

/** One menu row: icon, title, right-side text and the screen it opens; isonLine = a label only. */
public class MineModel {
    public int icon;
    public boolean needLogin;
    public String title;
    public String desc;
    public Intent intent;
    public boolean isonLine;

    /**
     * isonLine is not set here; it stays false unless assigned afterwards.
     */
    public MineModel(int icon, boolean needLogin, String title, String desc, Intent intent) {
        this.icon = icon;
        this.needLogin = needLogin;
        this.title = title;
        this.desc = desc;
        this.intent = intent;
    }
}
