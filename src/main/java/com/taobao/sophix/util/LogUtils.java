/*
 * Wraps android.util.Log with a global switch and a minimum level, prefixing tags with "Sophix."
 * and formatting trailing arguments as key: value pairs. Each call returns what android.util.Log
 * returns, or 0 when the message is suppressed.
 */
package com.taobao.sophix.util;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {

    private static boolean enabled = true;

    private static LogLevel level = LogLevel.I;

    public static void setEnabled(boolean enabled) {
        LogUtils.enabled = enabled;
    }

    /**
     * The confirmation is logged at info under the new level, so it appears only when that level
     * is V, D or I.
     */
    public static void setLevel(LogLevel level) {
        if (level != null) {
            LogUtils.level = level;
            if (enabled) {
                LogUtils.info("LogLevel", "set", "value", level);
            }
        }
    }

    public static int verbose(String tag, String message, Object... details) {
        return enabled && isLoggable(LogLevel.V) ? Log.v(tag(tag), formatMessage(message, details)) : 0;
    }

    public static int debug(String tag, String message, Object... details) {
        return enabled && isLoggable(LogLevel.D) ? Log.d(tag(tag), formatMessage(message, details)) : 0;
    }

    public static int info(String tag, String message, Object... details) {
        return enabled && isLoggable(LogLevel.I) ? Log.i(tag(tag), formatMessage(message, details)) : 0;
    }

    public static int warnMessage(String tag, String message, Object... details) {
        return warn(tag, message, null, details);
    }

    public static int warn(String tag, String message, Throwable tr, Object... details) {
        return enabled && isLoggable(LogLevel.W) ? Log.w(tag(tag), formatMessage(message, details), tr) : 0;
    }

    public static int errorMessage(String tag, String message, Object... details) {
        return error(tag, message, null, details);
    }

    public static int error(String tag, String message, Throwable tr, Object... details) {
        return enabled && isLoggable(LogLevel.E) ? Log.e(tag(tag), formatMessage(message, details), tr) : 0;
    }

    /**
     * Enum order is V < D < I < W < E, so a message passes when its level is at or above the
     * configured one.
     */
    private static boolean isLoggable(LogLevel level) {
        return level.ordinal() >= LogUtils.level.ordinal();
    }

    /**
     * An empty or null tag is returned unchanged, without the prefix.
     */
    private static String tag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return tag;
        }
        return "Sophix." + tag;
    }

    /**
     * Details are read in pairs, and a leftover last value is appended alone, each part preceded
     * by a space. For example, message "fail" with ("a", 1, "b") gives " fail a: 1 b".
     */
    private static String formatMessage(String message, Object... details) {
        if (message == null && details == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        if (message != null) {
            builder.append(" ").append(message);
        }
        if (details != null) {
            int i;
            // The ++i takes the pair's value and the loop's i++ moves past it, so i advances by
            // two per pair.
            for (i = 0; i + 1 < details.length; i++) {
                builder.append(" ").append(formatPair(details[i], details[++i]));
            }
            if (i == details.length - 1) {
                builder.append(" ").append(details[i]);
            }
        }
        return builder.toString();
    }

    private static String formatPair(Object key, Object value) {
        return (key == null ? "" : key) + ": " + (value == null ? "" : value);
    }

    public enum LogLevel {

        V, D, I, W, E
    }
}
