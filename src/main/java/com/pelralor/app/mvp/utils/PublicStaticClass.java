/*
 * Holds one process-wide mutable flag, IsTop, starting false.
 */
package com.pelralor.app.mvp.utils;

public class PublicStaticClass {

    public static boolean IsTop = false;


}
