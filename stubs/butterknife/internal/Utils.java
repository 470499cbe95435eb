// Stand-in for the ButterKnife runtime (serves both the 7 `$$ViewBinder` and the 8+ `_ViewBinding`
// binders in this tree); only the members the app calls are here.
package butterknife.internal;

import android.content.res.Resources;
import android.view.View;

/** View lookups of the ButterKnife 8+ {@code _ViewBinding} classes (and of ButterKnife.Finder). */
public final class Utils {
    private Utils() {
    }

    /** The view with {@code id} under {@code source}; throws if there is none. */
    public static View findRequiredView(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("Required view '" + idName(source, id) + "' with ID " + id
                    + " for " + who + " was not found.");
        }
        return view;
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return castView(findRequiredView(source, id, who), id, who, cls);
    }

    /** {@code view} as {@code cls}; throws if it is of another type. */
    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        try {
            return cls.cast(view);
        } catch (ClassCastException e) {
            throw new IllegalStateException("View '" + idName(view, id) + "' with ID " + id + " for "
                    + who + " was of the wrong type (" + view.getClass().getName() + ", wanted "
                    + cls.getName() + ").", e);
        }
    }

    private static String idName(View view, int id) {
        try {
            return view.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            // ButterKnife lets Resources.NotFoundException propagate here; this stub falls back to
            // the id in hex.
            return "0x" + Integer.toHexString(id);
        }
    }
}
