package androidx.activity;

import android.os.SystemClock;

import app.puzzle.board.TapTimer;

import java.util.Locale;

/**
 * A Runnable chosen by type. 20 is a TapTimer's tick: it shows the time since startTime as m:ss
 * and posts itself again while the timer runs.
 */
public final class TimerTicker implements Runnable {
    public final int type;
    public final Object target;

    public TimerTicker(final int type, final Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        switch (type) {
            case 20:
                final TapTimer timer = (TapTimer) target;
                timer.elapsedTime = SystemClock.uptimeMillis() - timer.startTime;
                final long seconds = timer.elapsedTime / 1000;
                timer.textView.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
                if (timer.running) timer.handler.postDelayed(this, 100);
                break;
        }
    }
}
