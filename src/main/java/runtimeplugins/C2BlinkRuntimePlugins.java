/*
 * Registers observers, collects their public methods that take no parameters and carry
 * C2RuntimeMethod, and on dispatchEvent calls each method whose annotation event equals the given
 * name. Registration and the matching scan share the object's lock. The calls themselves run
 * outside the lock on a copied list, so a handler can register more observers without blocking or
 * changing the list being iterated.
 */
package runtimeplugins;

import androidx.annotation.NonNull;

import com.c2.mobile.log.C2Log;
import com.c2.mobile.runtime.plugins.C2AbsRuntimePlugins;
import com.c2.mobile.runtime.plugins.lifecycle.C2RuntimeLifeCycleMethod;
import com.c2.mobile.runtime.plugins.lifecycle.C2RuntimeLifeCycleObserver;
import com.c2.mobile.runtime.plugins.lifecycle.C2RuntimeMethod;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The runtime's plugin registry (C2AbsRuntimePlugins.getInstance): observers' methods annotated
 * {@code @C2RuntimeMethod(event = ...)} are called when that event is dispatched. An event is
 * intercepted when at least one observer handles it (ON_OFF_LINE: the business handles the offline
 * case, so the runtime shows no dialog).
 */
public class C2BlinkRuntimePlugins extends C2AbsRuntimePlugins {

    public static C2AbsRuntimePlugins instance;

    /**
     * Registered observer instances, each kept at most once by equals.
     */
    private final List<C2RuntimeLifeCycleObserver> observers = new ArrayList<>();

    /**
     * One entry per annotated method of each registered observer. dispatchEvent calls matching
     * handlers in this list's order.
     */
    private final List<C2RuntimeLifeCycleMethod> methods = new ArrayList<>();

    @Override
    public boolean dispatchEvent(String event) {
        // Matches are gathered into a copy under the lock, and the handlers then run without
        // holding it.
        List<C2RuntimeLifeCycleMethod> handlers = new ArrayList<>();
        synchronized (this) {
            for (C2RuntimeLifeCycleMethod method : methods) {
                if (method.getMethod().getAnnotation(C2RuntimeMethod.class).event().equals(event)) {
                    handlers.add(method);
                }
            }
        }
        for (C2RuntimeLifeCycleMethod handler : handlers) {
            try {
                // A handler that throws is logged and the remaining handlers still run.
                handler.invoke();
            } catch (Exception e) {
                C2Log.e("runtime event " + event + " failed in " + handler.getObserver().getPluginName() + ": " + e);
            }
        }
        // Returns true when any handler matched, even if it threw. For example, with two handlers
        // where one throws, the result is still true.
        return !handlers.isEmpty();
    }

    @Override
    public synchronized void addRuntimeLifecycleObserver(@NonNull C2RuntimeLifeCycleObserver... runtimeLifeCycleObservers) {
        for (C2RuntimeLifeCycleObserver observer : runtimeLifeCycleObservers) {
            if (observer == null || observers.contains(observer)) {
                continue;
            }
            observers.add(observer);
            // getMethods returns public methods, inherited ones included. Only those with no
            // parameters are taken.
            for (Method method : observer.getClass().getMethods()) {
                if (method.isAnnotationPresent(C2RuntimeMethod.class) && method.getParameterTypes().length == 0) {
                    C2RuntimeLifeCycleMethod lifeCycleMethod = new C2RuntimeLifeCycleMethod();
                    lifeCycleMethod.setObserver(observer);
                    lifeCycleMethod.setMethod(method);
                    methods.add(lifeCycleMethod);
                }
            }
        }
    }

    /**
     * Creates each class once (no-argument constructor); a class already registered is skipped.
     */
    @SafeVarargs
    @Override
    public final synchronized void addRuntimeLifecycleObserver(@NonNull Class<? extends C2RuntimeLifeCycleObserver>... observerClasses) {
        for (Class<? extends C2RuntimeLifeCycleObserver> observerClass : observerClasses) {
            // Compares exact runtime classes, so a subclass of a registered class is still
            // created.
            boolean known = false;
            for (C2RuntimeLifeCycleObserver observer : observers) {
                known |= observer.getClass() == observerClass;
            }
            if (known) {
                continue;
            }
            try {
                // This goes through the instance overload, which takes the same lock again. Java
                // monitors are reentrant, so the call does not block.
                addRuntimeLifecycleObserver(observerClass.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                C2Log.e("runtime observer " + observerClass.getName() + " can't be created: " + e);
            }
        }
    }
}
