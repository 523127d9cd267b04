/*
 * Stand-in for the Aliyun player engine (com.aliyun.player), which no package registry serves.
 * AliPlayerFactory hands out the stand-in player (see AliPlayer).
 */
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {

    public static AliPlayer createAliPlayer(Context context) {
        return new AliPlayer(context);
    }
}
