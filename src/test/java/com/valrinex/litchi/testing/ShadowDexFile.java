/*
 * Robolectric shadow of DexFile. The constructors only record the file name, and loadDex builds a
 * DexFile that is routed back through these constructors. entries searches the class path for the
 * routes directory, in jars and in plain directories, and returns each class file there as a
 * dotted class name. close and finalize do nothing, since no real file is opened.
 */
package com.valrinex.litchi.testing;

import dalvik.system.DexFile;
import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * On the JVM there is no dex file for ARouter to scan: this lists the route classes found on the
 * class path instead, so that ARouter.init loads the route tables as it does on a device.
 */
@Implements(value = DexFile.class, isInAndroidSdk = false)
public class ShadowDexFile {
    /**
     * Resource path form, with a trailing slash, of the package holding the route classes.
     */
    private static final String ROUTES = "com/alibaba/android/arouter/routes/";
    /**
     * Recorded only so that getName can return it.
     */
    private String name;

    @Implementation
    protected void __constructor__(String fileName) {
        name = fileName;
    }

    @Implementation
    protected void __constructor__(File file) {
        name = file.getPath();
    }

    @Implementation
    protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) throws Exception {
        // Under the shadow this constructor call lands in __constructor__(String), so the path is
        // simply kept.
        return new DexFile(sourcePathName);
    }

    @Implementation
    protected Enumeration<String> entries() throws Exception {
        List<String> names = new ArrayList<>();
        // getResources returns every class-path root that has this directory, so routes from
        // several jars and output folders are all listed.
        Enumeration<URL> urls = ShadowDexFile.class.getClassLoader().getResources(ROUTES);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            // A jar lists all of its entries, and add keeps only those under ROUTES.
            if ("jar".equals(url.getProtocol())) {
                try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                    for (JarEntry entry : Collections.list(jar.entries())) {
                        add(names, entry.getName());
                    }
                }
            } else {
                // list() returns null for a path that is not a readable directory, which is
                // treated as empty.
                String[] files = new File(url.toURI()).list();
                for (String file : files == null ? new String[0] : files) {
                    // Prefixed with ROUTES so that directory entries pass the same check as jar
                    // entries.
                    add(names, ROUTES + file);
                }
            }
        }
        return Collections.enumeration(names);
    }

    private static void add(List<String> names, String path) {
        if (path.startsWith(ROUTES) && path.endsWith(".class") && !names.contains(path)) {
            // Strips the six characters of ".class" and turns slashes into dots, so ROUTES plus
            // "X.class" becomes the routes package name followed by ".X".
            names.add(path.substring(0, path.length() - 6).replace('/', '.'));
        }
    }

    @Implementation
    protected String getName() {
        return name;
    }

    @Implementation
    protected void close() {
    }

    @Implementation
    protected void finalize() {
    }
}
