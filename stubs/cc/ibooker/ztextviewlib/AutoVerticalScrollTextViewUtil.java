// Stand-in for AutoVerticalScrollTextViewUtil of the cc.ibooker ztextviewlib library (not
// served): shows a list of lines in an AutoVerticalScrollTextView one after another, moving to
// the next line every `duration` milliseconds and starting again after the last. Only the
// members the app calls are here.
package cc.ibooker.ztextviewlib;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AutoVerticalScrollTextViewUtil {

    private final AutoVerticalScrollTextView textView;
    private final List<CharSequence> lines = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long duration = 3000;
    private int index = 0;
    private boolean running = false;

    private final Runnable nextLine = new Runnable() {
        @Override
        public void run() {
            if (!running || lines.isEmpty()) {
                return;
            }
            index = (index + 1) % lines.size();
            textView.setText(lines.get(index));
            handler.postDelayed(this, duration);
        }
    };

    public AutoVerticalScrollTextViewUtil(AutoVerticalScrollTextView textView, ArrayList<CharSequence> list) {
        this.textView = textView;
        if (list != null) {
            lines.addAll(list);
        }
        // The turning stops by itself when the view leaves the screen.
        textView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                stop();
            }
        });
    }

    /** Time each line stays, in milliseconds. */
    public AutoVerticalScrollTextViewUtil setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /** Shows the first line and starts turning to the next ones. */
    public void start() {
        if (lines.isEmpty()) {
            return;
        }
        stop();
        running = true;
        index = 0;
        textView.setCurrentText(lines.get(0));
        if (lines.size() > 1) {
            handler.postDelayed(nextLine, duration);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(nextLine);
    }
}
