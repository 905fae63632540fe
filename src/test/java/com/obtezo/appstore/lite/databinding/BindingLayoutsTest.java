/*
 * Loads every generated binding class from two packages and inflates each one's layout under the
 * app's base theme, so that a failing view lookup surfaces as an assertion that names the class.
 * bindingClasses lists the class files under each package directory on the test classpath and
 * returns them sorted. inflate first tries the static inflate(LayoutInflater, ViewGroup, boolean)
 * factory. If that is absent, it inflates the layout whose name is derived from the class name and
 * hands it to bind. Data-bound classes are skipped unless the DataBinderMapperImpl class is on the
 * classpath.
 */
package com.obtezo.appstore.lite.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;



import androidx.databinding.ViewDataBinding;

import com.obtezo.appstore.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

/**
 * Inflates every binding class's layout through the binding class (inflate, which binds), so a
 * layout that lacks a view the binding looks up, or holds one of another type, fails here.
 */
@RunWith(RobolectricTestRunner.class)

public class BindingLayoutsTest {
    /**
     * Each package must resolve to a directory on the classpath; a jar URL would make new
     * File(url.toURI()) fail.
     */
    private static final String[] PACKAGES = {
            "com.obtezo.appstore.lite.databinding", "com.obtezo.appstore.transfer.databinding"};

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // The theme wrapper lets theme attributes in the layouts resolve against the app's base
        // style during inflation.
        ContextThemeWrapper context = new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), R.style.zy_style_activity_base);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<Class<?>> bindings = bindingClasses();
        // The floor keeps a scan that found nothing, or only a few classes, from passing with no
        // layouts checked.
        assertTrue("no binding classes found", bindings.size() > 100);
        // Data-bound layouts go through DataBindingUtil, which needs the mapper that a Gradle build
        // would generate; they are inflated once that class is in the build.
        boolean mapperBuilt = BindingLayoutsTest.class.getClassLoader()
                .getResource("androidx/databinding/DataBinderMapperImpl.class") != null;
        for (Class<?> c : bindings) {
            if (!mapperBuilt && ViewDataBinding.class.isAssignableFrom(c)) {
                continue;
            }
            // A fresh parent for each binding gives inflate layout params to resolve against.
            // attachToParent is false, so no layout's views stay in a shared parent.
            FrameLayout parent = new FrameLayout(context);
            Object binding;
            try {
                binding = inflate(c, inflater, parent);
            } catch (InvocationTargetException e) {
                throw new AssertionError(c.getSimpleName() + ": " + e.getCause(), e.getCause());
            }
            assertNotNull(c.getSimpleName(), binding);
            // Running pending bindings now makes a failing binding expression fail in this loop
            // rather than on a later frame.
            if (binding instanceof ViewDataBinding) {
                ((ViewDataBinding) binding).executePendingBindings();
            }
        }
    }

    private static Object inflate(Class<?> c, LayoutInflater inflater, ViewGroup parent) throws Exception {
        try {
            // getMethod only finds public methods, so a non-public inflate also leads to the bind
            // fallback.
            Method inflate = c.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            return inflate.invoke(null, inflater, parent, false);
        } catch (NoSuchMethodException e) {
            // A binding without inflate (the layout a custom view inflates into itself): bind the
            // inflated layout, named like the class.
            String name = c.getSimpleName().replaceAll("Binding$", "").replaceAll("([a-z0-9])([A-Z])", "$1_$2")
                    .toLowerCase();
            int layout = inflater.getContext().getResources().getIdentifier(name, "layout",
                    inflater.getContext().getPackageName());
            // getIdentifier returns 0 when no layout resource has that name.
            assertTrue("no layout " + name, layout != 0);
            View root = inflater.inflate(layout, parent, false);
            return c.getMethod("bind", View.class).invoke(null, root);
        }
    }

    private static List<Class<?>> bindingClasses() throws Exception {
        List<Class<?>> result = new ArrayList<>();
        ClassLoader loader = BindingLayoutsTest.class.getClassLoader();
        for (String pkg : PACKAGES) {
            // The TreeSet drops names found under more than one classpath root and sorts them, so
            // the classes run in a fixed order.
            TreeSet<String> names = new TreeSet<>();
            for (URL url : Collections.list(loader.getResources(pkg.replace('.', '/')))) {
                // Only files directly in the package directory are listed. A nested class file
                // such as FooBinding$1.class does not end in Binding.class and is left out.
                for (String f : new File(url.toURI()).list()) {
                    if (f.endsWith("Binding.class")) {
                        names.add(f.substring(0, f.length() - ".class".length()));
                    }
                }
            }
            for (String n : names) {
                // Loading with initialize set to false avoids running static initializers just to
                // test the modifiers.
                Class<?> c = Class.forName(pkg + "." + n, false, loader);
                if (!Modifier.isInterface(c.getModifiers())) {
                    result.add(c);
                }
            }
        }
        return result;
    }
}
