/*
 * Gates clicks with a static timestamp shared by all callers, so isFastClick returns true only
 * when at least 500 ms have passed since the previous call.
 */
package com.lorrelin.wesley_ui.treeListView;

/**
 * 防连点：距上次点击超过间隔时返回 true（这次点击有效）。
 */
public class TreeOnClickUtil {

    private static final int MIN_DELAY_TIME = 500;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean flag = currentTime - lastClickTime >= MIN_DELAY_TIME;
        // The timestamp is updated on every call, accepted or not. Taps 300 ms apart therefore
        // keep returning false.
        lastClickTime = currentTime;
        return flag;
    }
}
