/*
 * Wraps android.util.Log with one fixed tag per instance. It offers plain and format-string debug
 * messages, and error messages with an optional Throwable. A static default instance exists
 * alongside the per-package loggers.
 */
package de.galdebex.lunamas.core.util;

import android.util.Log;

public class Logger {

    // shared default instance
    private static Logger instance = new Logger("de.samplevendor.app.android");

    public static Logger getInstance() {
        return instance;
    }

    private String tag;
    public Logger(String tag) {
        this.tag = tag;
    }

    public void logDebug(String message) {
        Log.d(this.tag, message);
    }

    public void logDebugFormat(String format, Object ... params) {
        String message = formatMessage(format, params);
        Log.d(this.tag, message);
    }

    public void logError(String message) {
        // The message still goes through String.format with a single null argument, so a %s inside
        // it prints "null".
        this.logErrorWithCause(message, null, (Object)null);
    }

    @SuppressWarnings("unused")
	public void logErrorWithCause(String format, Throwable cause, Object ... params) {
        String message = formatMessage(format, params);
        // With a null cause, Log.e writes the message without a stack trace.
        Log.e(this.tag, message, cause);
    }

    private String formatMessage(String format, Object[] params) {
        return String.format(format, params);
    }
}
