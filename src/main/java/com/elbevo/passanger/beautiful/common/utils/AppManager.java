/*
 * Process-wide registry of activities, held on a stack inside a lazily created singleton and
 * filled by add and emptied by remove. The other methods walk that stack to finish activities by
 * class, finish all of them, keep only one class, recreate all but one, or read the top. Finishing
 * does not remove entries; they stay until remove is called.
 */
package com.elbevo.passanger.beautiful.common.utils;

import android.app.Activity;
import android.app.ActivityManager;

import com.elbevo.passanger.beautiful.common.app.BaseApp;

import java.util.List;
import java.util.Stack;

/**
 * activity 管理类
 */
public class AppManager {

    private Stack<Activity> stack = null;

    /**
     * Holder class: the instance is built on the first call to get, and class initialization makes
     * that creation thread-safe.
     */
    private static class SingletonHelper{
        private static final AppManager INSTANCE = new AppManager();
    }

    private AppManager(){
        stack = new Stack<>();
    }

    public static AppManager get() {
        return SingletonHelper.INSTANCE;
    }

    /** 添加一个activity */
    public void add(Activity activity) {
        stack.add(activity);
    }

    /** 移除一个activity */
    public void remove(Activity activity) {
        stack.remove(activity);
    }

    /** 移除指定activity */
    public void finish(Class<?> cls) {
        for (Activity activity : stack) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /** 移除全部activity */
    public void finishAll() {
        for (Activity activity : stack) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /** 移除指定之外的其余activity */
    public void finishWithoutTarget(Class<?> cls) {
        // Iterating a copy means remove calls made during the loop cannot disturb the iteration.
        Stack<Activity> tempStack = new Stack<>();
        tempStack.addAll(this.stack);
        for (Activity activity : tempStack) {
            if (!activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
        tempStack.clear();
    }

    /** 退出程序 */
    public void AppExit() {
        try {
            finishAll();
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 重启除当前外的所有activity */
    public void recreateAllOtherActivity(Activity tempActivity) {
        int size = stack.size();
        for (int i = 0; i < size; i++) {
            // The reference check skips only the activity passed in. With null, every non-null
            // entry is recreated.
            if (stack.get(i) != null && stack.get(i) != tempActivity) {
                stack.get(i).recreate();
            }
        }
    }


    /** 获取栈顶activity */
    public Activity top() {
        // Throws EmptyStackException when no activity is registered.
        return stack.peek();
    }


    /**
     * 获取当前的activity
     */
    public String getCurrentAct() {
        ActivityManager am = (ActivityManager) BaseApp.getContext().getSystemService(Activity.ACTIVITY_SERVICE);
        // Asks the system for only the most recent task. On newer Android versions this reports
        // only the app's own tasks.
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo topTask = runningTasks.get(0);
        String topActShortName = topTask.topActivity.getShortClassName(); //短类名
        String topActLongName = topTask.topActivity.getClassName();        //完整类名
        String topActPkgName = topTask.topActivity.getPackageName();            //包名
        return topActLongName;
    }


}
