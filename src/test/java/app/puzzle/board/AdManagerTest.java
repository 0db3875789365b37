/*
 * Drives AdManager under Robolectric. Each test sets its public fields appOpenAd, loading, showing
 * and loadedAt directly, then calls loadAd, a load or show callback, or the activity lifecycle.
 * settle makes queued pool and main-thread work finish before the asserts. Together the tests fix
 * when a load may start, when a held ad expires, and how failures and dismissals lead to the next
 * load.
 */
package app.puzzle.board;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.valrolio.puzzleshift.PzlShftAbb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;

import adclient.BackgroundExecutors;
import adclient.GateFlags;
import adclient.LoadedAd;
import adrequest.LoadError;
import adrequest.ShowError;
import support.CompletionListener;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final Activity activity = Robolectric.buildActivity(PzlShftAbb.class).get();
    private final AdManager manager = new AdManager();

    /** Lets the background pool and then the main thread finish what they were handed. */
    private static void settle() throws Exception {
        // The pool has one thread, so an empty task finishes only after everything queued before
        // it. The main looper is idled afterwards because the loader posts its result there.
        BackgroundExecutors.pool.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startLoadsAnAdTheNextStartShowsItAndItsDismissalLoadsTheNext() throws Exception {
        final ActivityController<PzlShftAbb> controller = Robolectric.buildActivity(PzlShftAbb.class).setup();
        final AdManager ads = controller.get().adManager;
        settle();
        final LoadedAd first = ads.appOpenAd;
        assertNotNull(first);
        assertFalse(ads.loading);
        // loadedAt is wall-clock milliseconds, the same clock the expiry test uses.
        assertTrue(System.currentTimeMillis() - ads.loadedAt < 5000);
        // Restarting runs onStart again, which shows the first ad. The ad reports shown and then
        // dismissed at once, so showing is already false and the next load is under way.
        controller.pause().stop().restart().start();
        assertTrue(first.contentListener instanceof AdShowCallback);
        assertFalse(ads.showing);
        settle();
        assertNotNull(ads.appOpenAd);
        assertNotSame(first, ads.appOpenAd);
    }

    @Test
    public void loadAdStartsNoSecondLoadWhileOneIsInFlightOrAnAdIsAvailable() throws Exception {
        // A true loading flag makes loadAd do nothing, even after everything settles.
        manager.loading = true;
        manager.loadAd(activity);
        settle();
        assertNull(manager.appOpenAd);
        manager.loading = false;
        manager.appOpenAd = new LoadedAd();
        manager.loadedAt = System.currentTimeMillis();
        manager.loadAd(activity);
        assertFalse(manager.loading);
    }

    @Test
    public void anAdFourHoursOldIsNotAvailableAndIsReplaced() throws Exception {
        final LoadedAd old = new LoadedAd();
        manager.appOpenAd = old;
        // That is 4 * 60 * 60 * 1000 = 14,400,000 ms. An ad this old must not count as available,
        // and loadAd must replace it.
        manager.loadedAt = System.currentTimeMillis() - 4 * 60 * 60 * 1000;
        assertFalse(manager.isAdAvailable());
        manager.loadAd(activity);
        settle();
        assertNotSame(old, manager.appOpenAd);
    }

    @Test
    public void failuresLetTheNextLoadRun() throws Exception {
        manager.loading = true;
        new AdLoadCallback(manager).onLoadFailed(new LoadError("no fill"));
        assertFalse(manager.loading);
        manager.loadAd(activity);
        assertTrue(manager.loading);
        settle();

        // The load only fills appOpenAd, so the show callback is attached by hand to simulate a
        // failed show.
        manager.appOpenAd.contentListener = new AdShowCallback(manager, new CompletionListener(), activity);
        final LoadedAd shown = manager.appOpenAd;
        manager.showing = true;
        shown.contentListener.onShowFailed(new ShowError("closed"));
        assertFalse(manager.showing);
        assertTrue(manager.loading);
        settle();
        assertNotSame(shown, manager.appOpenAd);
    }

    @Test
    public void withTheGateOffTheLoaderRunsDirectly() throws Exception {
        final CountDownLatch blocked = new CountDownLatch(1);
        BackgroundExecutors.pool.execute(() -> {
            try {
                blocked.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        // The latch task holds the pool's only thread. The ad can arrive only if loadAd, with the
        // gate off, calls the loader without the pool. The finally block restores the shared
        // static gate and frees the thread.
        GateFlags.loadGate.set(false);
        try {
            manager.loadAd(activity);
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(manager.appOpenAd);
        } finally {
            GateFlags.loadGate.set(true);
            blocked.countDown();
        }
    }
}
