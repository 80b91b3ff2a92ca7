package com.umeng.socialize;

/**
 * Stand-in for the Umeng share SDK's global settings: only the debug switch the app sets.
 */
public class Config {

    public static boolean DEBUG = false;
}
