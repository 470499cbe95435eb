// Stand-in for the ButterKnife runtime (serves both the 7 `$$ViewBinder` and the 8+ `_ViewBinding`
// binders in this tree); only the members the app calls are here.
package butterknife;

/** Clears the views a binding set on its target. */
public interface Unbinder {
    void unbind();

    /** Returned by {@link ButterKnife#bind} when the target has no binder. */
    Unbinder EMPTY = new Unbinder() {
        @Override
        public void unbind() {
        }
    };
}
