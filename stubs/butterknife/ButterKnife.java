// Stand-in for the ButterKnife runtime (serves both the 7 `$$ViewBinder` and the 8+ `_ViewBinding`
// binders in this tree); only the members the app calls are here.
package butterknife;

import android.app.Activity;
import android.view.View;

import butterknife.internal.Utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * Binds a target's views with its generated binder: {@code <Class>_ViewBinding} (ButterKnife 8+,
 * constructor (target, View)) if there is one, else {@code <Class>$$ViewBinder} (ButterKnife 7),
 * looked up on the target's class and then on each superclass.
 */
public final class ButterKnife {
    private ButterKnife() {
    }

    /** ButterKnife 7 binder, generated as {@code <Class>$$ViewBinder}. */
    public interface ViewBinder<T> {
        void bind(Finder finder, T target, Object source);

        void unbind(T target);
    }

    /** Finds the views for a ButterKnife 7 binder; {@code source} is the View ButterKnife bound. */
    public static final class Finder {
        static final Finder INSTANCE = new Finder();

        private Finder() {
        }

        public View findRequiredView(Object source, int id, String who) {
            // Only View sources work here, since any other source throws ClassCastException;
            // ButterKnife 7's Finder also takes an Activity or a Dialog.
            return Utils.findRequiredView((View) source, id, who);
        }

        /** The cast happens at the caller's assignment. */
        @SuppressWarnings("unchecked")
        public <T> T castView(View view, int id, String who) {
            return (T) view;
        }
    }

    /** Cache: target class to its binder Constructor, its ViewBinder, or NONE. */
    private static final Map<Class<?>, Object> BINDERS = new HashMap<>();
    private static final Object NONE = new Object();

    /** Binds the views of an Activity's content. */
    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView());
    }

    /** Binds {@code target}'s fields to views found under {@code source}. */
    @SuppressWarnings("unchecked")
    public static Unbinder bind(final Object target, View source) {
        Object binder = findBinder(target.getClass());
        if (binder instanceof Constructor) {
            try {
                return (Unbinder) ((Constructor<?>) binder).newInstance(target, source);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException("Unable to create binding instance.", cause);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to invoke " + binder, e);
            }
        }
        if (binder instanceof ViewBinder) {
            final ViewBinder<Object> viewBinder = (ViewBinder<Object>) binder;
            viewBinder.bind(Finder.INSTANCE, target, source);
            return new Unbinder() {
                @Override
                public void unbind() {
                    viewBinder.unbind(target);
                }
            };
        }
        return Unbinder.EMPTY;
    }

    /** ButterKnife 7: clears the fields a {@code $$ViewBinder} set; nothing for other targets. */
    @SuppressWarnings("unchecked")
    public static void unbind(Object target) {
        Object binder = findBinder(target.getClass());
        if (binder instanceof ViewBinder) {
            ((ViewBinder<Object>) binder).unbind(target);
        }
    }

    private static synchronized Object findBinder(Class<?> cls) {
        Object binder = BINDERS.get(cls);
        if (binder != null) {
            return binder;
        }
        String name = cls.getName();
        if (name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")) {
            return NONE;
        }
        ClassLoader loader = cls.getClassLoader();
        try {
            binder = Class.forName(name + "_ViewBinding", false, loader).getConstructor(cls, View.class);
        } catch (ClassNotFoundException e) {
            try {
                // ButterKnife 8 goes straight to the superclass when no _ViewBinding exists; this
                // stub first tries a ButterKnife 7 $$ViewBinder, made through its no-argument
                // constructor.
                binder = Class.forName(name + "$$ViewBinder", true, loader).getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e2) {
                Class<?> parent = cls.getSuperclass();
                binder = parent == null ? NONE : findBinder(parent);
            } catch (ReflectiveOperationException e2) {
                throw new RuntimeException("Unable to create view binder for " + name, e2);
            }
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Unable to find binding constructor for " + name, e);
        }
        BINDERS.put(cls, binder);
        return binder;
    }
}
