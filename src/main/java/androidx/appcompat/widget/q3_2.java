package androidx.appcompat.widget;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Share intent builder: a is the context, b the ACTION_SEND intent, c the chooser title, d, e and
 * f the to, cc and bcc lists and g the streams, each null until set.
 */
public final class q3_2 {
    public Object a, b, c, d, e, f, g;

    public q3_2(final Context context, final int type) {
        a = context;
        b = new Intent(Intent.ACTION_SEND);
    }

    /**
     * Adds the list's strings to the intent's string-array extra under key, after any already
     * there.
     */
    public void a(final String key, final ArrayList list) {
        final Intent intent = (Intent) b;
        final String[] old = intent.getStringArrayExtra(key);
        final int n = old == null ? 0 : old.length;
        final String[] all = new String[n + list.size()];
        if (old != null) System.arraycopy(old, 0, all, 0, n);
        for (int i = 0; i < list.size(); i++) all[n + i] = (String) list.get(i);
        intent.putExtra(key, all);
    }
}
