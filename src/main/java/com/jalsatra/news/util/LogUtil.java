/*
 * Thin wrapper over android.util.Log that finds the frame of whoever called it and logs under that
 * frame's file name unless a non-empty tag is given. Every level method, v through e, takes the
 * same path: callerFrame locates the caller, getDefaultTag derives a tag from the file name, and
 * getLogInfo builds a "[file_method_line]:" prefix that is joined to the message. The level chosen
 * decides only which Log method receives the text.
 */
package com.jalsatra.news.util;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {
    public static final boolean ISDEBUG = false;

    /**
     * verbose tag
     */
    public static final int VERBOSE = 1;

    /**
     * Log.d
     */
    public static final int DEBUG = 2;
    /**
     * Log.i
     */
    public static final int INFO = 3;
    /**
     * Log.w
     */
    public static final int WARN = 4;
    /**
     * Log.e
     */
    public static final int ERROR = 5;
    public static final int LEVEL = VERBOSE;
    /**
     * assert
     */
    public static final int NOTHING = 6;

    /**
     * 输出verbose日志
     *
     * @param msg
     */
    public static void v(String msg) {
        // The frame is looked up once and reused for both tag and prefix, so both describe the
        // same caller.
        StackTraceElement stackTraceElement = callerFrame();
        String tag = getDefaultTag(stackTraceElement);
        Log.v(tag, getLogInfo(stackTraceElement) + msg);
    }

    /**
     * 输出verbose日志
     *
     * @param tag
     * @param msg
     */
    public static void v(String tag, String msg) {
        StackTraceElement stackTraceElement = callerFrame();
        // TextUtils.isEmpty is true for both null and "", so either one falls back to the caller's
        // file name as the tag.
        if (TextUtils.isEmpty(tag)) {
            tag = getDefaultTag(stackTraceElement);
        }
        Log.v(tag, getLogInfo(stackTraceElement) + msg);
    }

    /**
     * 输出debug日志
     *
     * @param msg
     */
    public static void d(String msg) {
        StackTraceElement stackTraceElement = callerFrame();
        String tag = getDefaultTag(stackTraceElement);
        Log.d(tag, getLogInfo(stackTraceElement) + msg);
    }

    /**
     * 输出debug日志
     *
     * @param tag
     * @param msg
     */
    public static void d(String tag, String msg) {
        StackTraceElement stackTraceElement = callerFrame();
        if (TextUtils.isEmpty(tag)) {
            tag = getDefaultTag(stackTraceElement);
        }
        Log.d(tag, getLogInfo(stackTraceElement) + msg);
    }

    /**
     * 输出info日志
     *
     * @param msg
     */
    public static void i(String msg) {
        StackTraceElement stackTraceElement = callerFrame();
        String tag = getDefaultTag(stackTraceElement);
        Log.i(tag, getLogInfo(stackTraceElement) + msg);
    }

    /**
     * 输出info日志
     *
     * @param tag
     * @param msg
     */
    public static void i(String tag, String msg) {
        StackTraceElement stackTraceElement = callerFrame();
        if (TextUtils.isEmpty(tag)) {
            tag = getDefaultTag(stackTraceElement);
        }
        Log.i(tag, getLogInfo(stackTraceElement) + msg);
    }

    /**
     * 输出warn日志
     *
     * @param msg
     */
    public static void w(String msg) {
        StackTraceElement stackTraceElement = callerFrame();
        String tag = getDefaultTag(stackTraceElement);
        Log.w(tag, getLogInfo(stackTraceElement) + msg);
    }

    /**
     * 输出warn日志
     *
     * @param tag
     * @param msg
     */
    public static void w(String tag, String msg) {
        StackTraceElement stackTraceElement = callerFrame();
        if (TextUtils.isEmpty(tag)) {
            tag = getDefaultTag(stackTraceElement);
        }
        Log.w(tag, getLogInfo(stackTraceElement) + msg);
    }

    /**
     * 输出error日志
     *
     * @param msg
     */
    public static void e(String msg) {
        StackTraceElement stackTraceElement = callerFrame();
        String tag = getDefaultTag(stackTraceElement);
        Log.e(tag, getLogInfo(stackTraceElement) + msg);
    }

    /**
     * 输出error日志
     *
     * @param tag
     * @param msg
     */
    public static void e(String tag, String msg) {
        StackTraceElement stackTraceElement = callerFrame();
        if (TextUtils.isEmpty(tag)) {
            tag = getDefaultTag(stackTraceElement);
        }
        Log.e(tag, getLogInfo(stackTraceElement) + msg);
    }

    /** 直接调用者的栈帧：LogUtil 之后的第一帧（ART 与 JVM 的栈顶帧数不同） */
    private static StackTraceElement callerFrame() {
        // The top of this array holds runtime frames such as getStackTrace itself, and how many
        // there are differs between ART and the JVM, so no fixed index into it is used.
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        int i = 0;
        // The first loop skips the runtime frames up to callerFrame, and the second skips every
        // LogUtil frame. Example: [runtime, Thread.getStackTrace, LogUtil.callerFrame, LogUtil.d,
        // Foo.bar] moves i from 0 to 2, then to 4, and returns the Foo.bar frame.
        while (!LogUtil.class.getName().equals(stack[i].getClassName())) {
            i++;
        }
        while (LogUtil.class.getName().equals(stack[i].getClassName())) {
            i++;
        }
        return stack[i];
    }

    /**
     * 获取默认tag，即为文件名
     *
     * @param element
     * @return
     */
    public static String getDefaultTag(StackTraceElement element) {
        // Splits on a literal dot and keeps the part before it, so "NewsActivity.java" becomes
        // "NewsActivity".
        String[] str = element.getFileName().split("\\.");
        return str[0];
    }

    /**
     * 获取日志信息
     *
     * @param element
     * @return
     */
    public static String getLogInfo(StackTraceElement element) {
        String fileName = element.getFileName();
        String className = element.getClassName();
        String method = element.getMethodName();
        int lineNumber = element.getLineNumber();
        // Gives a result like "[NewsActivity.java_onCreate_42]:", which the level methods put
        // directly before the message with no space between.
        return "[" + fileName + "_" + method + "_" + lineNumber + "]:";
    }
}
