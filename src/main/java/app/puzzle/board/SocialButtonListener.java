/*
 * Handles touches for the screen's social buttons and, in the default case, for a popup list. For
 * types 0 to 4 the target is the PzlShftAbb activity. A press swaps the button to its pressed
 * image, and a release restores the normal image and opens the web page, the store listing, the
 * channel, a share chooser or an email chooser. Any other type treats the target as a
 * ListPopupWindow and schedules or cancels its resize runnable. The type set in the constructor
 * chooses the branch on every touch.
 */
package app.puzzle.board;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.ShareIntentBuilder;

import com.valrolio.puzzleshift.PzlShftAbb;
import com.valrolio.puzzleshift.R;

import java.util.ArrayList;

public final class SocialButtonListener implements View.OnTouchListener {
    /**
     * target is cast according to type: PzlShftAbb for 0 to 4 and ListPopupWindow otherwise. A
     * mismatch throws ClassCastException on the first touch.
     */
    public final Object target;
    public final int type;

    public SocialButtonListener(final int type, final Object parent) {
        this.type = type;
        target = parent;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        final PzlShftAbb a;
        switch (type) {
            case 0: // Web
                a = (PzlShftAbb) target;
                // ACTION_DOWN shows the pressed image, ACTION_UP restores it and acts, and other
                // actions change nothing.
                if (event.getAction() == MotionEvent.ACTION_DOWN) a.webButton.setBackgroundResource(R.drawable.webk);
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    a.webButton.setBackgroundResource(R.drawable.web);
                    final String strURL = a.getString(R.string.strmweb);
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strURL));
                    a.startActivity(intent);
                }
                // Returning true, including on ACTION_DOWN, keeps the rest of the gesture coming
                // to this listener, so the ACTION_UP arrives.
                return true;

            case 1: // Ads
                a = (PzlShftAbb) target;
                if (event.getAction() == MotionEvent.ACTION_DOWN) a.adsButton.setBackgroundResource(R.drawable.adsk);
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    a.adsButton.setBackgroundResource(R.drawable.ads);
                    try {
                        // The market URI opens the store app. If no activity handles it,
                        // ActivityNotFoundException leads to the web store page instead.
                        a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + a.appPackage)));
                    } catch (final ActivityNotFoundException anfe) {
                        a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + a.appPackage)));
                    }
                }
                return true;

            case 2: // Channel
                a = (PzlShftAbb) target;
                if (event.getAction() == MotionEvent.ACTION_DOWN) a.channelButton.setBackgroundResource(R.drawable.cttubek);
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    a.channelButton.setBackgroundResource(R.drawable.cttube);
                    a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(a.channelUrl)));
                }
                return true;

            case 3: // Share
                a = (PzlShftAbb) target;
                if (event.getAction() == MotionEvent.ACTION_DOWN) a.shareButton.setBackgroundResource(R.drawable.ctsharek);
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    a.shareButton.setBackgroundResource(R.drawable.ctshare);
                    // The builder's address arrays and streams are read right after construction
                    // and merged into its intent by hand before the chooser is started.
                    ShareIntentBuilder shareHelper = new ShareIntentBuilder(a, 1);
                    final Intent intent = shareHelper.intent;
                    intent.setType("text/plain");
                    shareHelper.chooserTitle = "Chooser title";
                    // The shared text is the store listing address built from this app's package
                    // name.
                    intent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + a.getPackageName());
                    // Each non-null address array is merged into its extra and then set to null,
                    // so it is added only once.
                    if (shareHelper.toAddresses != null) {
                        shareHelper.combineArrayExtra(Intent.EXTRA_EMAIL, shareHelper.toAddresses);
                        shareHelper.toAddresses = null;
                    }
                    if (shareHelper.ccAddresses != null) {
                        shareHelper.combineArrayExtra(Intent.EXTRA_CC, shareHelper.ccAddresses);
                        shareHelper.ccAddresses = null;
                    }
                    if (shareHelper.bccAddresses != null) {
                        shareHelper.combineArrayExtra(Intent.EXTRA_BCC, shareHelper.bccAddresses);
                        shareHelper.bccAddresses = null;
                    }
                    final ArrayList<Uri> streams = shareHelper.streams;
                    // With no stream or one, the action is ACTION_SEND with at most a single
                    // EXTRA_STREAM. With none, the stream extra and clip data are removed and
                    // FLAG_GRANT_READ_URI_PERMISSION is cleared. With two or more, the
                    // action is ACTION_SEND_MULTIPLE with the whole list.
                    if (streams == null || streams.size() <= 1) {
                        intent.setAction(Intent.ACTION_SEND);
                        if (streams == null || streams.isEmpty()) {
                            intent.removeExtra(Intent.EXTRA_STREAM);
                            intent.setClipData(null);
                            intent.setFlags(intent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            intent.putExtra(Intent.EXTRA_STREAM, streams.get(0));
                        }
                    } else {
                        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams);
                    }
                    // Shared streams also go in as clip data with read permission granted
                    if (streams != null && !streams.isEmpty()) {
                        // The first clip item carries the text, the HTML text extra and the first
                        // stream. Each later stream becomes a URI-only item, and the clip's MIME
                        // type is the intent's type, text/plain.
                        final ClipData clipData = new ClipData(null, new String[]{intent.getType()}, new ClipData.Item(intent.getCharSequenceExtra(Intent.EXTRA_TEXT), intent.getStringExtra(Intent.EXTRA_HTML_TEXT), null, streams.get(0)));
                        for (int i = 1; i < streams.size(); i++) clipData.addItem(new ClipData.Item(streams.get(i)));
                        intent.setClipData(clipData);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    shareHelper.context.startActivity(Intent.createChooser(intent, shareHelper.chooserTitle));
                }
                return true;

            case 4: // Mail
                a = (PzlShftAbb) target;
                if (event.getAction() == MotionEvent.ACTION_DOWN) a.mailButton.setBackgroundResource(R.drawable.ctmailk);
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    a.mailButton.setBackgroundResource(R.drawable.ctmail);
                    // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle
                    // mailto, with the subject filled in and an empty body.
                    final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "postmaster@mail.example", null));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "puzzleshift:");
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    a.startActivity(Intent.createChooser(intent, "Send email..."));
                }
                return true;
            default:
                final int action = event.getAction();
                final int x = (int) event.getX();
                final int y = (int) event.getY();
                if (action == MotionEvent.ACTION_DOWN) {
                    final ListPopupWindow popup = (ListPopupWindow) target;
                    final PopupWindow window = popup.mPopup;
                    // A press inside a showing popup posts mResizePopupRunnable after 250 ms. On a
                    // 300x400 popup, a touch at (10, 10) qualifies and one at (-5, 10) does not.
                    if (window != null && window.isShowing() && x >= 0 && x < popup.mPopup.getWidth() && y >= 0 && y < popup.mPopup.getHeight()) {
                        popup.mHandler.postDelayed(popup.mResizePopupRunnable, 250);
                        // Returning false leaves the event to the view's own handling.
                        return false;
                    }
                }
                if (action == MotionEvent.ACTION_UP) {
                    final ListPopupWindow popup = (ListPopupWindow) target;
                    // Lifting the finger removes a pending resize runnable, so it never runs if
                    // the release comes within 250 ms.
                    popup.mHandler.removeCallbacks(popup.mResizePopupRunnable);
                }
                return false;
        }
    }
}
