/*
 * Builds the main screen. A PuzzleBoard goes into the board frame, each of five link buttons gets
 * a SocialButtonListener told apart by its index, a tap on the timer text starts or stops a
 * TapTimer, and a popup menu changes board flags and then redraws. onStart asks the AdManager to
 * show an app-open ad each time the activity becomes visible.
 */
package com.valrolio.puzzleshift;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import app.puzzle.board.AdManager;
import app.puzzle.board.PuzzleBoard;
import app.puzzle.board.SocialButtonListener;
import app.puzzle.board.TapTimer;

/**
 * The launcher activity: the board, the five link buttons, the tap timer and the Menu with its
 * popup, and the app-open ad shown on each start.
 */
public final class PzlShftAbb extends Activity {
    public final String appPackage = "com.valrolio.puzzleshift", channelUrl = "https://example.com/channel";
    public final AdManager adManager = new AdManager();
    public View webButton, adsButton, channelButton, shareButton, mailButton, menuButton;
    public PuzzleBoard board;
    public TapTimer timer;
    public ListPopupWindow menu;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        board = new PuzzleBoard(this);
        ((FrameLayout) findViewById(R.id.board)).addView(board);
        webButton = findViewById(R.id.web);
        adsButton = findViewById(R.id.ads);
        channelButton = findViewById(R.id.channel);
        shareButton = findViewById(R.id.share);
        mailButton = findViewById(R.id.mail);
        final View[] buttons = {webButton, adsButton, channelButton, shareButton, mailButton};
        // The index passed as type is all that sets the listeners apart, so the array's order
        // decides which button gets which behaviour.
        for (int i = 0; i < buttons.length; i++) buttons[i].setOnTouchListener(new SocialButtonListener(i, this));

        timer = new TapTimer((TextView) findViewById(R.id.timer));
        timer.textView.setOnClickListener(v -> {
            // Stopping removes the pending tick, so the shown time freezes. Starting resets
            // startTime and posts the first tick at once, so every start counts up from 0:00.
            if (timer.running) {
                timer.running = false;
                timer.handler.removeCallbacks(timer.ticker);
            } else {
                timer.running = true;
                timer.startTime = SystemClock.uptimeMillis();
                timer.handler.post(timer.ticker);
            }
        });

        menu = new ListPopupWindow(this, new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                new String[]{"Shuffle", "Solution", "Numbers", "Numbers on picture"}));
        // Type 5 follows the buttons' 0 to 4 and gets the menu as its target. The tests expect it
        // to post the menu's resize on a press inside the popup and cancel it on release.
        menu.mPopup.setTouchInterceptor(new SocialButtonListener(5, menu));
        menu.list.setOnItemClickListener((parent, view, position, id) -> {
            switch (position) {
                case 0:
                    board.shuffleTiles();
                    break;
                case 1:
                    board.showingSolution = !board.showingSolution;
                    break;
                case 2:
                    // Both lists share emptyIndex, so the board is shuffled in the new mode.
                    board.numberMode = !board.numberMode;
                    board.shuffleTiles();
                    break;
                case 3:
                    // The tiles are rebuilt because the pictures change once numbers are drawn on
                    // them.
                    board.showNumbers = !board.showNumbers;
                    board.buildTiles();
                    break;
            }
            // Every choice closes the popup and redraws the board, even one that only flips a
            // flag.
            menu.mPopup.dismiss();
            board.invalidate();
        });
        menuButton = findViewById(R.id.menu);
        menuButton.setOnClickListener(v -> menu.show(menuButton));
    }

    @Override
    protected void onStart() {
        super.onStart();
        adManager.showAdIfAvailable(this);
    }
}
