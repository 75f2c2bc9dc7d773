/*
 * Keeps one shared instance in a nested holder class; getInstance, an instance method, returns it.
 */
package com.c2.mobile.runtime.app;

public class C2DifferenceConfigHandler {

    /**
     * 静态内部类单例实现
     * 获取差异化配置处理类
     */
    public C2DifferenceConfigHandler getInstance(){
        return DifferenceConfigHolder.instance;
    }
    public C2DifferenceConfigHandler(){

    }
    public static class DifferenceConfigHolder{
        public static C2DifferenceConfigHandler instance = new C2DifferenceConfigHandler();
    }
}
