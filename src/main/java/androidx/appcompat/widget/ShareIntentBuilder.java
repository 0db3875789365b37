package androidx.appcompat.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Builds an ACTION_SEND intent to share through a chooser. The title, address lists and streams
 * stay null until set.
 */
public final class ShareIntentBuilder {
    public Context context;
    public Intent intent;
    public CharSequence chooserTitle;
    public ArrayList<String> toAddresses, ccAddresses, bccAddresses;
    public ArrayList<Uri> streams;

    public ShareIntentBuilder(final Context context, final int type) {
        this.context = context;
        intent = new Intent(Intent.ACTION_SEND);
    }

    /**
     * Adds the list's strings to the intent's string-array extra under key, after any already
     * there.
     */
    public void combineArrayExtra(final String key, final ArrayList<String> list) {
        final String[] old = intent.getStringArrayExtra(key);
        final int n = old == null ? 0 : old.length;
        final String[] all = new String[n + list.size()];
        if (old != null) System.arraycopy(old, 0, all, 0, n);
        for (int i = 0; i < list.size(); i++) all[n + i] = list.get(i);
        intent.putExtra(key, all);
    }
}
