/*
 * Holds the custom JPUSH_MESSAGE permission name as a string constant.
 */
package com.alleno.suibianjie.one;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.alleno.suibianjie.one.permission.JPUSH_MESSAGE";
  }
}
