/*
 * Declares the app's custom permission names as string constants inside a nested permission class,
 * so code can refer to each permission by field instead of repeating the string.
 */
package com.ixteza.meibaikankan;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String C2D_MESSAGE = "com.ixteza.meibaikankan.permission.C2D_MESSAGE";
    public static final java.lang.String MESSAGE = "com.ixteza.meibaikankan.push.permission.MESSAGE";
    public static final java.lang.String MIPUSH_RECEIVE = "com.ixteza.meibaikankan.permission.MIPUSH_RECEIVE";
    public static final java.lang.String TT_PANGOLIN = "com.ixteza.meibaikankan.openadsdk.permission.TT_PANGOLIN";
  }
}
