/*
 * Tracks open Android pages in several stacks so callers can find the top page and finish groups
 * of pages. Plain activities and fragments go into static stacks created on first add, and
 * micro-app pages go either into one static stack (microAppStack) or, per app id, into stacks held
 * in microStackMap. Callers share one instance through getInstance, and the constructor resets
 * microAppStack. Each finish helper goes through finishActivitySafely and then removes the entries
 * from the stack it walked.
 */
package com.c2.mobile.runtime.stack;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.c2.mobile.log.C2Log;
import com.c2.mobile.runtime.bean.C2MicroStackBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

public class C2AppStackManager {
    /**
     * Created on the first getInstance call and returned on every later one.
     */
    private static C2AppStackManager instance;

    //activity堆栈式管理
    private static Stack<Activity> activityStack;
    //fragment堆栈式管理
    private static Stack<Fragment> fragmentStack;
    //微应用栈式管理器
    private static Stack<C2MicroStackBean> microAppStack;
    //微应用 -> 栈映射表 - 用于AppStackManager跨容器页面管理
    private Map<String, Stack<C2MicroStackBean>> microStackMap = new HashMap();

    public C2AppStackManager() {
        // Each construction replaces the static microAppStack with an empty one, dropping any
        // micro-app pages tracked before.
        microAppStack = new Stack();
    }

    public static C2AppStackManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock makes two threads that both passed the first
            // check create only one instance.
            synchronized(C2AppStackManager.class) {
                if (instance == null) {
                    instance = new C2AppStackManager();
                }
            }
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        C2Log.i("添加activity name = " + activity.getComponentName());
        if (activityStack == null) {
            activityStack = new Stack();
        }
        // Duplicates are allowed; adding the same activity twice gives two entries.
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        C2Log.i("移除activity name = " + activity.getComponentName());
        // Stack.remove drops only the first matching entry.
        activityStack.remove(activity);
    }

    public void addActivity(String microAppId, C2MicroStackBean microStackBean) {
        if (!TextUtils.isEmpty(microAppId)) {
            // An empty id is ignored; a null bean is appended as it is.
            Stack stack1;
            if (this.microStackMap.containsKey(microAppId)) {
                stack1 = (Stack)this.microStackMap.get(microAppId);
            } else {
                stack1 = new Stack();
            }

            stack1.add(microStackBean);
            // The put stores a newly created stack; for an existing one it writes the same stack
            // back.
            this.microStackMap.put(microAppId, stack1);
        }
    }

    public void removeActivity(String microAppId, C2MicroStackBean microStackBean) {
        if (TextUtils.isEmpty(microAppId) || microStackBean == null) {
            return;
        }

        if (this.microStackMap.containsKey(microAppId)) {
            Stack<C2MicroStackBean> stack = this.microStackMap.get(microAppId);
            // The stack stays in the map even after it becomes empty.
            stack.remove(microStackBean);
        }
    }

    /**
     * Null when no activity is tracked.
     */
    public Activity currentActivity() {
        return activityStack != null && !activityStack.isEmpty() ? (Activity)activityStack.lastElement() : null;
    }

    public Activity getActivity(Class<?> cls) {
        return null;
    }

    public void popToMicroApp(String microAppId) {
        // Keeps popping while popMicroApp returns true; e.g. [B:MAIN, A:MAIN, A:sub] finishes
        // A:sub, then pops A:MAIN without finishing it and stops, leaving [B:MAIN].
        while(true) {
            if (this.popMicroApp(microAppId)) {
                continue;
            }

            return;
        }
    }

    public boolean popMicroApp(String microAppId) {
        C2MicroStackBean microAppTopStack = this.getCurrentMicroApp();
        // Returns true only when the top page belongs to microAppId and was a non-MAIN page that
        // got finished and popped.
        if (microAppTopStack != null && !TextUtils.isEmpty(microAppId) && microAppId.equals(microAppTopStack.getAppId())) {
            if (!microAppTopStack.getPageType().equals(C2MicroStackBean.ActivityType.MAIN)) {
                this.finishActivitySafely(microAppTopStack.getActivity());
                microAppStack.pop();
                return true;
            } else if (microAppStack.size() <= 1) {
                return false;
            } else {
                // A MAIN entry is popped without finishing its activity, and false stops
                // popToMicroApp.
                microAppStack.pop();
                return false;
            }
        } else {
            return false;
        }
    }

    public C2MicroStackBean getCurrentMicroApp() {
        try {
            // lastElement throws on an empty stack, which the catch turns into null.
            return (C2MicroStackBean)microAppStack.lastElement();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same rules as popMicroApp but applied to the top page whatever its app id.
     */
    public boolean popCurrentMicroApp() {
        C2MicroStackBean microAppTopStack = this.getCurrentMicroApp();
        if (microAppTopStack != null) {
            if (!microAppTopStack.getPageType().equals(C2MicroStackBean.ActivityType.MAIN)) {
                this.finishActivitySafely(microAppTopStack.getActivity());
                microAppStack.pop();
                return true;
            }else if (microAppStack.size() <= 1) {
                return false;
            } else {
                microAppStack.pop();
                return false;
            }
        }
        return false;
    }

    public void pushMicroApp(C2MicroStackBean stackBean) {
        // Null beans are ignored.
        if (stackBean != null) {
            microAppStack.add(stackBean);
        }

    }

    public void AppExit() {}

    /**
     * Finishes and pops this app's top page; an empty but known stack is left as it is.
     */
    public void finishActivity(String microAppId) {
        if (!TextUtils.isEmpty(microAppId) && this.microStackMap.containsKey(microAppId)) {
            Stack<C2MicroStackBean> stack1 = this.microStackMap.get(microAppId);
            if (!stack1.isEmpty()) {
                // The top page is the last element; only it is finished and popped.
                Activity currentActivity = stack1.lastElement().getActivity();
                this.finishActivitySafely(currentActivity);
                stack1.pop();
            }
        }
    }

    public void finishAllActivity(String microAppId) {
        if (!TextUtils.isEmpty(microAppId) && this.microStackMap.containsKey(microAppId)) {
            Stack<C2MicroStackBean> stack1 = this.microStackMap.get(microAppId);
            int i = 0;

            // Finishes non-null entries from oldest to newest; clear then empties the stack, but
            // the id stays in the map.
            for(int len = stack1.size(); i < len; ++i) {
                if (stack1.get(i) != null) {
                    Activity activityItem = stack1.get(i).getActivity();
                    this.finishActivitySafely(activityItem);
                }
            }

            stack1.clear();
        }
    }

    public void finishAllActivity() {
        int i = 0;

        // activityStack is created only by addActivity(Activity), so that must have run at least
        // once before this.
        for(int len = activityStack.size(); i < len; ++i) {
            if (activityStack.get(i) != null) {
                Activity activityItem = activityStack.get(i);
                this.finishActivitySafely(activityItem);
            }
        }

        activityStack.clear();
    }

    public void finishAllActivityExceptTop() {
        // Removes and finishes the oldest entry, then recurses until one is left; e.g. [a, b, c]
        // finishes a, then b, leaving c.
        if (activityStack.size() > 1) {
            Activity activityItem = activityStack.remove(0);
            this.finishActivitySafely(activityItem);
            this.finishAllActivityExceptTop();
        }

    }

    public void finishAllMicroActivity()
    {
        // Unlike finishAllActivity(String), this also removes every id from the map at the end.
        Iterator iterator = microStackMap.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry<String, Stack<C2MicroStackBean>> entry = (Map.Entry)iterator.next();
            Stack<C2MicroStackBean> stack2 = entry.getValue();
            System.out.println("key = " + entry.getKey() + ", value = " + stack2);
            int i = 0;
            int len2 = stack2.size();

            while(i < len2) {
                if (stack2.get(i) != null) {
                    Activity activityItem = stack2.get(i).getActivity();
                    finishActivitySafely(activityItem);
                }
                ++i;
            }
            stack2.clear();
        }
        microStackMap.clear();
    }

    /**
     * Returns the top bean without removing it; null for an empty id, an unknown id or an empty
     * stack.
     */
    public C2MicroStackBean getCurrentActivity(String microAppId) {
        C2MicroStackBean stackBean = null;
        if (!TextUtils.isEmpty(microAppId) && this.microStackMap.containsKey(microAppId)) {
            Stack<C2MicroStackBean> stack1 = this.microStackMap.get(microAppId);
            if (!stack1.isEmpty()) {
                stackBean = stack1.lastElement();
            }
        }

        return stackBean;
    }

    private void finishActivitySafely(Activity activity) {
        // The isFinishing check skips activities already finishing, so one listed in more than one
        // stack is not finished twice.
        if (activity != null && !activity.isFinishing()) {
            C2Log.i("结束activity name = " + activity.getComponentName());
            activity.finish();
        }
    }

    public boolean isFragment() {
        // True only when fragmentStack exists and holds at least one fragment.
        return fragmentStack != null ? !fragmentStack.isEmpty() : false;
    }

    public boolean isActivity() {
        return false;
    }

    public void addFragment(Fragment fragment) {
        if (fragmentStack == null) {
            fragmentStack = new Stack();
        }

        fragmentStack.add(fragment);
    }

    public void removeFragment(Fragment fragment) {
        if (fragment != null) {
            // fragmentStack exists only after addFragment has run at least once.
            fragmentStack.remove(fragment);
        }
    }

    public Fragment currentFragment() {
        return fragmentStack != null && !fragmentStack.isEmpty() ? (Fragment)fragmentStack.lastElement() : null;
    }

    public void clearStack() {
        if (microAppStack != null) {
            // Empties only microAppStack and finishes no activity; the activity and fragment
            // stacks and microStackMap are left unchanged.
            while(!microAppStack.isEmpty()) {
                microAppStack.pop();
            }
        }

    }
}
