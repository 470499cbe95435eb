// Stand-in for the ButterKnife runtime (serves both the 7 `$$ViewBinder` and the 8+ `_ViewBinding`
// binders in this tree); only the members the app calls are here.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The view ids whose clicks the generated binder sends to the annotated method. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface OnClick {
    /**
     * Unlike ButterKnife, this value has no View.NO_ID default.
     */
    int[] value();
}
