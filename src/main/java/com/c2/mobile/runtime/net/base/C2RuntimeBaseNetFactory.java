/*
 * Abstract factory whose subclasses supply the INetConfig used to build requests.
 */
package com.c2.mobile.runtime.net.base;

public abstract class C2RuntimeBaseNetFactory {
    public abstract INetConfig getNet();
}
