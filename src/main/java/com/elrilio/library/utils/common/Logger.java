/*
 * Static shortcuts that forward info messages to the orhanobut Logger, optionally under a one-off
 * tag.
 */
package com.elrilio.library.utils.common;

/**
 * 日志，交给 com.orhanobut.logger.Logger 输出
 */
public class Logger {

    public static void i(String msg) {
        com.orhanobut.logger.Logger.i(msg);
    }

    public static void i(String tag, String msg) {
        com.orhanobut.logger.Logger.t(tag).i(msg);
    }
}
