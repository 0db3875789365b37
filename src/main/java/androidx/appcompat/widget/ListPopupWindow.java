/*
 * show sizes the popup with fit before it appears, so the first drop-down already matches its
 * list. fit can run again later, directly or through mResizePopupRunnable posted on mHandler, to
 * follow a list whose contents changed.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A list shown in a PopupWindow below an anchor, half the screen wide and as tall as its items.
 */
public class ListPopupWindow {
    public final ListView list;
    public final PopupWindow mPopup;
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Fits the popup to its list again.
     */
    public final Runnable mResizePopupRunnable = this::fit;

    public ListPopupWindow(final Context context, final ListAdapter adapter) {
        list = new ListView(context);
        list.setAdapter(adapter);
        mPopup = new PopupWindow(list);
        mPopup.setFocusable(true);
    }

    public final void fit() {
        final DisplayMetrics d = list.getResources().getDisplayMetrics();
        // For example, on a display 1080 pixels wide the list is measured at exactly 540 wide, and
        // its height follows the items up to the full display height.
        list.measure(MeasureSpec.makeMeasureSpec(d.widthPixels / 2, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(d.heightPixels, MeasureSpec.AT_MOST));
        mPopup.setWidth(list.getMeasuredWidth());
        mPopup.setHeight(list.getMeasuredHeight());
        // A showing PopupWindow does not take new setWidth or setHeight values until update is
        // called, so a visible popup resizes here.
        if (mPopup.isShowing()) mPopup.update(mPopup.getWidth(), mPopup.getHeight());
    }

    public final void show(final View anchor) {
        fit();
        mPopup.showAsDropDown(anchor);
    }
}
