/*
 * Pairs an observer with one reflected method so that the method can later be called on that
 * observer.
 */
package com.c2.mobile.runtime.plugins.lifecycle;

import java.lang.reflect.Method;

/**
 * 微应用生命周期对象
 */
public class C2RuntimeLifeCycleMethod {

    public C2RuntimeLifeCycleObserver observer;

    public Method method;

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public C2RuntimeLifeCycleObserver getObserver() {
        return observer;
    }

    public void setObserver(C2RuntimeLifeCycleObserver observer) {
        this.observer = observer;
    }

    /**
     * 执行
     */
    public void invoke() throws Exception {
        // Calls the method with no arguments; reflection errors propagate, and exceptions thrown
        // inside the method arrive wrapped in InvocationTargetException.
        method.invoke(observer);
    }
}
