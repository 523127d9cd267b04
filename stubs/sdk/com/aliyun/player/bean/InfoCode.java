/*
 * Stand-in for the Aliyun player engine (com.aliyun.player), which no package registry serves.
 * InfoCode: the kinds of InfoBean the stand-in reports.
 */
package com.aliyun.player.bean;

public enum InfoCode {
    /** extra value = play position in ms */
    CurrentPosition,
    /** extra value = buffered position in ms */
    BufferedPosition
}
