/*
 * Three distinct int state constants; callers inline them at compile time, so changing a value
 * requires recompiling those callers.
 */
package com.alleno.suibianjie.one.model;

public class LocateState {

    public static final  int  LOCATING     = 111;//正在定位
    public static final  int  SUCCESS    = 888;//定位成功
    public static final  int  FAILED   = 666;//定位失败
}
