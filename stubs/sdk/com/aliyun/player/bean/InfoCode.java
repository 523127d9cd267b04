/* Stand-in for the Aliyun player SDK (com.aliyun.player), which no registry serves; see AliPlayer. */
package com.aliyun.player.bean;

public enum InfoCode {
    /**
     * Only this one code here; the real InfoCode has many.
     */
    CurrentPosition
}
