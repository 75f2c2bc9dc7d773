/*
 * Resets, by reflection, the static and singleton fields of the app's libraries in
 * onSetupApplicationState, which Robolectric calls before it creates each Application. Every class
 * is looked up by name through the thread's context class loader, so this plugin needs none of
 * them on its compile path. Most fields go back to null or false. A few holders get a fresh
 * instance from a public no-argument constructor, and some objects are kept with only their inner
 * state cleared. A reflective failure at any step stops setup with an IllegalStateException
 * instead of leaving part of the old state in place.
 */
package start;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Robolectric creates an Application for each test, but the process-wide state of the app's libraries
 * (the C2 runtime's singletons, which the first call sets and later calls keep) lives on across tests in
 * one JVM. Before each Application is created this puts that state back as a new process has it, and
 * points the runtime's base-URL setting at the C2 gateway stand-in, as the start command does: each test
 * then starts as the app starts on a device.
 */
public class NewProcess implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            // The returned server is not kept; the call is made for its effect, ahead of every
            // reset below.
            loader.loadClass("com.c2.mobile.runtime.server.C2GatewayServer").getMethod("shared").invoke(null);

            set(loader, "com.c2.mobile.core.application.C2ApplicationWrapper", "app", null);
            set(loader, "com.c2.mobile.core.application.C2ApplicationWrapper", "lifeCycle", null);
            set(loader, "com.c2.mobile.core.cache.C2Cache", "instance", null);
            set(loader, "c2.mobile.persistent.C2PersistentLoader", "isInit", false);
            set(loader, "c2.mobile.persistent.C2PersistentLoader", "mStorage", null);
            // the MMKV half of the store (string sets, bytes) under this process's files dir
            set(loader, "c2.mobile.persistent.SpPersistentDataManagerImpl", "rootDir", null);
            set(loader, "com.c2.mobile.runtime.base.C2Application", "myInitComplete", null);
            set(loader, "com.c2.mobile.runtime.base.C2Application", "initOk", false);
            // The client object itself stays and only its initialized flag is cleared, through the
            // instance setter, which also finds a field declared in a superclass.
            Object client = get(loader, "com.c2.mobile.runtime.C2RuntimeClient$SingletonHolder", "instance");
            set(client, "initialized", false);
            // The holder's instance stays; these five fields of it are nulled one by one.
            Object manager = get(loader, "runtime.InstanceHolder$Holder", "INSTANCE");
            for (String field : new String[]{"runtimeState", "c2RuntimeConfig", "c2AbsRuntimeLaunchListener",
                    "c2SplashLaunchListener", "appLinkStr"}) {
                set(manager, field, null);
            }
            // The old manager's refresh timer is cancelled before a new manager replaces it, since
            // a java.util.Timer keeps its thread and scheduled tasks until cancelled; refreshTimer
            // must be declared on the manager's own class, because the instance getter does not
            // search superclasses.
            Object account = get(loader, "com.c2.mobile.runtime.auth.C2AccountManager$SingletonHolder", "instance");
            Object timer = get(account, "refreshTimer");
            if (timer != null) {
                ((java.util.Timer) timer).cancel();
            }
            set(loader, "com.c2.mobile.runtime.auth.C2AccountManager$SingletonHolder", "instance",
                    loader.loadClass("com.c2.mobile.runtime.auth.C2AccountManager").getConstructor().newInstance());
            // An open database of the old helper is closed before the helper is dropped; if either
            // the helper or its database field is null, nothing is closed.
            Object db = get(loader, "com.c2.mobile.runtime.database.C2AppDbHelper", "instance");
            if (db != null && get(db, "database") != null) {
                get(db, "database").getClass().getMethod("close").invoke(get(db, "database"));
            }
            set(loader, "com.c2.mobile.runtime.database.C2AppDbHelper", "instance", null);
            set(loader, "com.c2.mobile.runtime.config.C2ConfigManager", "cachedAppConfig", null);
            set(loader, "com.c2.mobile.runtime.constant.C2AppConstant", "DOWNLOAD_PATH", null);
            set(loader, "com.c2.mobile.runtime.constant.C2AppConstant", "ZIP_PATH", null);
            set(loader, "com.c2.mobile.runtime.event.C2EventManager", "hasInit", false);
            set(loader, "runtimeplugins.C2BlinkRuntimePlugins", "instance", null);
            set(loader, "com.c2.mobile.runtime.app.C2VersionCheckManager$VersionManagerHolder", "instance",
                    loader.loadClass("com.c2.mobile.runtime.app.C2VersionCheckManager").getConstructor().newInstance());
            set(loader, "com.c2.mobile.runtime.stack.C2AppStackManager", "instance", null);
            set(loader, "com.c2.mobile.runtime.stack.C2AppStackManager", "activityStack", null);
            set(loader, "com.c2.mobile.runtime.stack.C2AppStackManager", "fragmentStack", null);
            set(loader, "com.c2.mobile.runtime.stack.C2AppStackManager", "microAppStack", null);
            // getInstance is looked up on the Companion class and invoked on the object in the
            // static Companion field; only the returned manager's dialog is cleared.
            Object offline = loader.loadClass("com.c2.mobile.runtime.instance.C2OfflineDialogManager$Companion")
                    .getMethod("getInstance").invoke(get(loader, "com.c2.mobile.runtime.instance.C2OfflineDialogManager", "Companion"));
            set(offline, "dialog", null);

            // the web container: its JS modules, page-result callbacks, virtual domain and pages' temporary storage
            set(loader, "com.c2.mobile.container.plugins.config.C2JsBridgeConfig$InstanceHolder", "instance",
                    loader.loadClass("com.c2.mobile.container.plugins.config.C2JsBridgeConfig").getConstructor().newInstance());
            set(loader, "com.c2.mobile.container.plugins.C2MicroContainerPlugins", "instance", null);
            ((java.util.Map<?, ?>) get(get(loader, "com.c2.mobile.container.plugins.route.C2IntentPoolManager$InstanceHolder",
                    "instance"), "callbacks")).clear();
            set(loader, "com.c2.mobile.runtime.app.C2ContainerVirtualDomainHelper$VirtualDomainHelperHolder", "instance",
                    loader.loadClass("com.c2.mobile.runtime.app.C2ContainerVirtualDomainHelper").getConstructor().newInstance());
            ((java.util.Map<?, ?>) get(loader, "com.c2.mobile.core.util.C2TempDomainStorageUtil", "ITEMS")).clear();

            // FileProvider keeps each authority's roots, and with them the last test's files folders
            ((Map<?, ?>) get(loader, "androidx.core.content.FileProvider", "sCache")).clear();
            set(loader, "com.alibaba.android.arouter.launcher.ARouter", "hasInit", false);
            set(loader, "com.alibaba.android.arouter.launcher._ARouter", "hasInit", false);
            // getDeclaredMethod plus setAccessible reach clear whatever its access; it is static,
            // hence the null receiver.
            Method clear = loader.loadClass("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
        } catch (ReflectiveOperationException e) {
            // Any ReflectiveOperationException, such as a renamed field or class, is rethrown with
            // its cause, so setup stops there.
            throw new IllegalStateException("the app's process state can't be reset", e);
        }
    }

    /**
     * Looks only at fields declared by that exact class, of any access; a field inherited from a
     * superclass gives NoSuchFieldException here.
     */
    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Reads a static field: the class is loaded by name and null is passed as the receiver.
     */
    private static Object get(ClassLoader loader, String type, String name) throws ReflectiveOperationException {
        return field(loader.loadClass(type), name).get(null);
    }

    /**
     * Searches the target's runtime class only, without the superclass walk the instance setter
     * does; a null target throws NullPointerException at getClass().
     */
    private static Object get(Object target, String name) throws ReflectiveOperationException {
        return field(target.getClass(), name).get(target);
    }

    /**
     * Writes a static field of the class loaded by name, passing null as the receiver.
     */
    private static void set(ClassLoader loader, String type, String name, Object value) throws ReflectiveOperationException {
        field(loader.loadClass(type), name).set(null, value);
    }

    /**
     * Starts at the target's runtime class and moves up one superclass per NoSuchFieldException.
     * For a field declared only in the parent, the first lookup fails and the second finds and
     * sets it. Past Object the superclass is null, and the last NoSuchFieldException is rethrown.
     */
    private static void set(Object target, String name, Object value) throws ReflectiveOperationException {
        Class<?> type = target.getClass();
        while (true) {
            try {
                field(type, name).set(target, value);
                return;
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
                if (type == null) {
                    throw e;
                }
            }
        }
    }
}
