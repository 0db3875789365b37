/*
 * Checks each link button through real touches. ACTION_DOWN must show its pressed drawable, and
 * ACTION_UP must restore the normal one and start one activity, read back from Robolectric's
 * record. The ads button opens a market link, or a web store link when that scheme has no handler.
 * Share and mail wrap their intents in choosers with fixed titles.
 */
package app.puzzle.board;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.valrolio.puzzleshift.PzlShftAbb;
import com.valrolio.puzzleshift.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocialButtonListenerTest {
    private PzlShftAbb app;

    @Before
    public void start() {
        app = Robolectric.buildActivity(PzlShftAbb.class).setup().get();
    }

    /** Presses and releases the button, checking its pressed and released art; returns what it started. */
    private Intent press(final View button, final int pressedArt, final int art) {
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(pressedArt, shadowOf(button.getBackground()).getCreatedFromResId());
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(art, shadowOf(button.getBackground()).getCreatedFromResId());
        // getNextStartedActivity removes the intent it returns, so each press reads only the
        // activity it started itself.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void webChannelAndAdsOpenTheirAddresses() {
        Intent i = press(app.webButton, R.drawable.webk, R.drawable.web);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://example.com/", i.getDataString());
        i = press(app.channelButton, R.drawable.cttubek, R.drawable.cttube);
        assertEquals(app.channelUrl, i.getDataString());
        i = press(app.adsButton, R.drawable.adsk, R.drawable.ads);
        assertEquals("market://details?id=com.valrolio.puzzleshift", i.getDataString());
    }

    @Test
    public void adsFallsBackToTheWebStoreWithoutAMarketApp() {
        // Only this exact intent is registered, so the package manager resolves it to a browser
        // activity.
        final Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.valrolio.puzzleshift"));
        final ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checkActivities on, starting an intent that no registered activity handles throws.
        // The market link therefore fails, and the button is expected to fall back to the web link
        // registered above.
        shadowOf(app.getApplication()).checkActivities(true);
        assertEquals(web.getData(), press(app.adsButton, R.drawable.adsk, R.drawable.ads).getData());
    }

    @Test
    public void shareAndMailOfferChoosers() {
        Intent chooser = press(app.shareButton, R.drawable.ctsharek, R.drawable.ctshare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Chooser title", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent i = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, i.getAction());
        assertEquals("text/plain", i.getType());
        // The wrapped share intent is plain text carrying the store link for this package.
        assertEquals("http://play.google.com/store/apps/details?id=com.valrolio.puzzleshift", i.getStringExtra(Intent.EXTRA_TEXT));

        chooser = press(app.mailButton, R.drawable.ctmailk, R.drawable.ctmail);
        assertEquals("Send email...", chooser.getStringExtra(Intent.EXTRA_TITLE));
        i = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Mail uses ACTION_SENDTO with a mailto address and a subject extra rather than
        // ACTION_SEND.
        assertEquals(Intent.ACTION_SENDTO, i.getAction());
        assertEquals("mailto", i.getData().getScheme());
        assertEquals("postmaster@mail.example", i.getData().getSchemeSpecificPart());
        assertEquals("puzzleshift:", i.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
