/*
 * Clicks the timer text and advances the main looper's clock to show that elapsed time is
 * displayed as m:ss, freezes when stopped and restarts from zero.
 */
package app.puzzle.board;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valrolio.puzzleshift.PzlShftAbb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TapTimerTest {
    @Test
    public void aTapStartsTheTimerFromZeroAndTheNextStopsIt() {
        final TapTimer timer = Robolectric.buildActivity(PzlShftAbb.class).setup().get().timer;
        timer.textView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        // 65 seconds gives 65 / 60 = 1 minute and 65 % 60 = 5 seconds.
        assertEquals("1:05", timer.textView.getText().toString());
        timer.textView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // No tick remains posted after the stop, so ten more seconds change nothing.
        assertEquals("1:05", timer.textView.getText().toString());
        timer.textView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The third click resets startTime, so the display shows 0:03 rather than 1:08.
        assertEquals("0:03", timer.textView.getText().toString());
    }
}
