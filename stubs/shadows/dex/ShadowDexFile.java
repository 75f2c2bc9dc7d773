// Stand-in for the APK's dex as dalvik.system.DexFile reads it (native, absent on the JVM): the classes
// of the APK are the app's compiled classes directory, so ARouter's start-up scan
// (ClassUtils.getFileNameByPackageName) finds the route, provider and interceptor classes in the build as
// it does on a device.
package dex;

import dalvik.system.DexFile;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Stream;

@Implements(value = DexFile.class, isInAndroidSdk = false)
public class ShadowDexFile {

    private static List<String> classNames;

    /**
     * Nothing is opened here, so a file that can't be read raises no IOException, as it would from
     * DexFile.
     */
    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected void __constructor__(File file) {
    }

    @Implementation
    protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) {
        return ReflectionHelpers.callConstructor(DexFile.class, ClassParameter.from(String.class, sourcePathName));
    }

    @Implementation
    protected Enumeration<String> entries() {
        // Every DexFile here lists the same names: the class files under the folder holding the
        // app's compiled Application class, not the classes of the file it was opened on.
        return Collections.enumeration(appClasses());
    }

    @Implementation
    protected void close() {
    }

    private static synchronized List<String> appClasses() {
        if (classNames == null) {
            List<String> names = new ArrayList<>();
            try {
                Class<?> app = RuntimeEnvironment.getApplication().getClass();
                String file = app.getName().replace('.', '/') + ".class";
                Path appClass = Paths.get(app.getClassLoader().getResource(file).toURI());
                Path root = appClass.getRoot().resolve(appClass.subpath(0, appClass.getNameCount() - file.split("/").length));
                try (Stream<Path> files = Files.walk(root)) {
                    files.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
                        String name = root.relativize(p).toString();
                        names.add(name.substring(0, name.length() - 6).replace(File.separatorChar, '.'));
                    });
                }
            } catch (IOException | java.net.URISyntaxException e) {
                throw new IllegalStateException("the app's classes can't be listed", e);
            }
            classNames = names;
        }
        return classNames;
    }
}
