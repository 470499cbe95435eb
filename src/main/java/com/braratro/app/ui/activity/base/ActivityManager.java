/*
 * Keeps the open pages in one shared list in the order they were added. Pages can be closed one at
 * a time, by class, or all at once.
 */
package com.braratro.app.ui.activity.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面栈：页面创建时登记，按类关闭某个页面、关闭全部或退出应用。
 */
public class ActivityManager {

    private static ActivityManager instance;
    /**
     * The list is a plain ArrayList and all access goes through the one instance.
     */
    private final List<Activity> activityStack = new ArrayList<>();

    private ActivityManager() {
    }

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    /**
     * 登记页面；同一个页面只登记一次
     */
    public void addActivity(Activity activity) {
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 关闭并移除指定页面
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // Skips finish() for a page that is already finishing, but still removes it from the
            // list.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭该类的所有已登记页面
     */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy because finishActivity removes from the list, which would break
        // iteration over the list itself. The match is on the exact class, so subclasses are not
        // closed.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 已登记的该类页面，有几个时取最后登记的；没有时为 null
     */
    public static Activity getActivity(Class<?> cls) {
        List<Activity> stack = getInstance().activityStack;
        // Walks from the end, so the page added most recently wins.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).getClass().equals(cls)) {
                return stack.get(i);
            }
        }
        return null;
    }

    /**
     * 关闭所有已登记页面
     */
    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            finishActivity(activity);
        }
    }

    /**
     * 退出应用：关闭所有页面
     */
    public void AppExit(Context context) {
        // The context argument is not used; exiting only finishes the listed pages.
        finishAllActivity();
    }
}
