/*
 * Holds timer state, a TextView for display, a Handler bound to the constructing thread's Looper,
 * and a ticker built around this object.
 */
package app.puzzle.board;

import android.os.Handler;
import android.widget.TextView;

import androidx.activity.TimerTicker;

public final class TapTimer {
    public final TextView textView;
    public final Handler handler;
    public long startTime = 0, elapsedTime = 0;
    public boolean running = false;
    public final TimerTicker ticker = new TimerTicker(20, this);

    public TapTimer(final TextView view) {
        textView = view;
        handler = new Handler();
    }
}
