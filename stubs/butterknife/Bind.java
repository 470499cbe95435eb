// Stand-in for the ButterKnife runtime (serves both the 7 `$$ViewBinder` and the 8+ `_ViewBinding`
// binders in this tree); only the members the app calls are here.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** ButterKnife 7: the view id(s) a field is bound to by its {@code $$ViewBinder}. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Bind {
    int[] value();
}
