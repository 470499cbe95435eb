// Stand-in for the ButterKnife runtime (serves both the 7 `$$ViewBinder` and the 8+ `_ViewBinding`
// binders in this tree); only the members the app calls are here.
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Click listener of the generated binders. After one click, further clicks (on any such listener)
 * are dropped until the main looper has handled the "enable again" message posted by that click.
 * The pending message itself is the flag, so a looper that is reset (as between Robolectric tests)
 * leaves clicks enabled.
 */
public abstract class DebouncingOnClickListener implements View.OnClickListener {
    private static final int ENABLE_AGAIN = 1;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    public final void onClick(View v) {
        if (!MAIN.hasMessages(ENABLE_AGAIN)) {
            MAIN.sendEmptyMessage(ENABLE_AGAIN);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
