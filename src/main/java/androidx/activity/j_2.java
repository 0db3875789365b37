package androidx.activity;

import android.os.SystemClock;

import app.puzzle.board.TapTimer;

import java.util.Locale;

/**
 * A Runnable chosen by type. 20 is a TapTimer's tick: it shows the time since startTime as m:ss
 * and posts itself again while the timer runs.
 */
public final class j_2 implements Runnable {
    public final int type;
    public final Object target;

    public j_2(final int type, final Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        switch (type) {
            case 20:
                final TapTimer t = (TapTimer) target;
                t.elapsedTime = SystemClock.uptimeMillis() - t.startTime;
                final long s = t.elapsedTime / 1000;
                t.textView.setText(String.format(Locale.US, "%d:%02d", s / 60, s % 60));
                if (t.running) t.handler.postDelayed(this, 100);
                break;
        }
    }
}
