// Stand-in for the ButterKnife runtime (serves both the 7 `$$ViewBinder` and the 8+ `_ViewBinding`
// binders in this tree); only the members the app calls are here.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** ButterKnife 8+: the view id a field is bound to by its {@code _ViewBinding}. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface BindView {
    int value();
}
