/* Stand-in for the Aliyun player SDK (com.aliyun.player), which no registry serves; see AliPlayer. */
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {

    public static AliPlayer createAliPlayer(Context context) {
        return new AliPlayer(context);
    }
}
