/*
 * Tests PuzzleBoard inside the running activity. The board is a 4×4 grid kept as 16 entries in
 * row-major order, with a null tile or a 0 number at emptyIndex. Real touch events and menu clicks
 * drive it. Taps land at cell centres computed from tileSize, and oneMoveFromSolved sets a known
 * position so moves, solving and the particle burst can be checked exactly.
 */
package app.puzzle.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.ListPopupWindow;

import com.valrolio.puzzleshift.PzlShftAbb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PuzzleBoardTest {
    private PzlShftAbb app;
    private PuzzleBoard board;

    @Before
    public void start() {
        app = Robolectric.buildActivity(PzlShftAbb.class).setup().get();
        board = app.board;
    }

    private static boolean touch(final View v, final int action, final float x, final float y) {
        return v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void tap(final float col, final float row) {
        // A cell's centre is (col + 0.5) * tileSize. With tileSize 100, column 3 and row 3 are
        // touched at (350, 350).
        touch(board, MotionEvent.ACTION_DOWN, (col + 0.5f) * board.tileSize, (row + 0.5f) * board.tileSize);
    }

    /** Puts the picture tiles in solved order, then slides the blank one cell left to 14. */
    private void oneMoveFromSolved() {
        board.tiles.clear();
        board.tiles.addAll(board.solvedTiles);
        board.tiles.set(15, board.tiles.get(14));
        board.tiles.set(14, null);
        // The solved tile from index 14 is copied to 15 and 14 is blanked, so one tap on cell (3,
        // 3) slides it back and solves the puzzle.
        board.emptyIndex = 14;
    }

    @Test
    public void startShowsTheShuffledBoard() {
        assertTrue(board.tileSize > 0);
        assertEquals(16, board.tiles.size());
        assertNull(board.tiles.get(board.emptyIndex));
        // Fifteen distinct non-null bitmaps plus the one blank show that the shuffle neither lost
        // nor duplicated a tile.
        assertEquals(15, new ArrayList<>(board.tiles).stream().filter(b -> b != null).distinct().count());
    }

    @Test
    public void tapBesideTheEmptyCellSlidesTheTileIn() {
        // This takes the cell above the blank unless the blank is in the top row (index below 4),
        // and then the cell below. For example, blank 2 gives neighbour 6, at column 2 and row 1.
        final int e = board.emptyIndex, n = e >= 4 ? e - 4 : e + 4;
        final Bitmap moved = board.tiles.get(n);
        tap(n % 4, n / 4);
        assertSame(moved, board.tiles.get(e));
        assertNull(board.tiles.get(n));
        assertEquals(n, board.emptyIndex);
    }

    @Test
    public void tapsAwayFromTheEmptyCellOrOnTheSolutionMoveNothing() {
        oneMoveFromSolved();
        final List<Bitmap> before = new ArrayList<>(board.tiles);
        tap(1, 2); // diagonal
        tap(3, 1); // same column, two rows up
        tap(0, 3); // same row, two columns left
        tap(6, 1); // outside, right of the grid: its cell number would be 10, above the blank
        tap(2, 4); // outside, below the grid, under the blank
        // While the solution is shown, even the one legal move, cell (3, 3), must be ignored.
        board.showingSolution = true;
        tap(3, 3);
        assertEquals(before, board.tiles);
        assertEquals(14, board.emptyIndex);
    }

    @Test
    public void solvingMoveToastsAndBurstsUntilEveryParticleIsSpent() {
        oneMoveFromSolved();
        tap(3, 3);
        assertEquals(board.solvedTiles, board.tiles);
        assertEquals("Puzzle Solved!", ShadowToast.getTextOfLatestToast());
        assertEquals(200, board.particles.size());
        // Each frame takes one life from every particle; each starts with 80 to 160.
        final Canvas canvas = new Canvas(Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888));
        int frames = 0;
        for (; !board.particles.isEmpty() && frames < 200; frames++) board.draw(canvas);
        // The loop ends only when the longest-lived particle is spent, which takes between 81 and
        // 161 draws. The 200 cap stops it if particles never go away.
        assertTrue(frames > 80 && frames <= 161);
    }

    @Test
    public void numberModeMovesAndSolvesOnNumbers() {
        board.numberMode = true;
        board.shuffleTiles();
        final List<Bitmap> pictures = new ArrayList<>(board.tiles);
        board.numbers.clear();
        for (int i = 1; i < 16; i++) board.numbers.add(i);
        // Inserting 0 at index 14 gives 1 to 14, then 0, then 15, one move from solved. In number
        // mode the tap moves only the 15, so tiles must stay unchanged.
        board.numbers.add(14, 0);
        board.emptyIndex = 14;
        tap(3, 3);
        assertEquals(pictures, board.tiles);
        assertEquals(15, (int) board.numbers.get(14));
        assertEquals("Puzzle Solved!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuChoicesShuffleShowTheSolutionAndSwitchModes() {
        choose(1);
        assertTrue(board.showingSolution);
        assertFalse(app.menu.mPopup.isShowing());
        final List<Bitmap> before = new ArrayList<>(board.tiles);
        final List<Integer> order = new ArrayList<>(board.numbers);
        choose(0);
        assertFalse(board.showingSolution);
        assertNotEquals(before, board.tiles);
        choose(2);
        assertTrue(board.numberMode);
        assertEquals(0, (int) board.numbers.get(board.emptyIndex));
        assertNotEquals(order, board.numbers);
        choose(3);
        assertTrue(board.showNumbers);
        // After the rebuild, a non-blank tile (index 1 if the blank is at 0, else index 0) must be
        // a bitmap that was not there before.
        assertFalse(before.contains(board.tiles.get(board.emptyIndex == 0 ? 1 : 0)));
    }

    private void choose(final int item) {
        app.menuButton.performClick();
        assertTrue(app.menu.mPopup.isShowing());
        app.menu.list.performItemClick(null, item, item);
    }

    @Test
    public void shufflesStaySolvableInBothModesWhereverTheBlankIs() {
        for (final boolean numbers : new boolean[]{false, true}) {
            board.numberMode = numbers;
            for (int e = 0; e < 16; e++) {
                for (int k = 0; k < 20; k++) {
                    board.emptyIndex = e;
                    board.shuffleTiles();
                    final int[] home = new int[16];
                    for (int i = 0; i < 16; i++) {
                        // home[i] is the solved index of the piece at i. Number k maps through (k
                        // + 15) % 16, so 1 goes to 0 and the blank 0 goes to 15. A picture's home
                        // is its index in solvedTiles, where the null blank finds its own place.
                        home[i] = numbers ? (board.numbers.get(i) + 15) % 16 : board.solvedTiles.indexOf(board.tiles.get(i));
                    }
                    assertEquals(e, numbers ? board.numbers.indexOf(0) : board.tiles.indexOf(null));
                    // Solvable: the permutation's parity equals the parity of the blank's distance home.
                    int cycles = 0;
                    final boolean[] seen = new boolean[16];
                    for (int i = 0; i < 16; i++) {
                        if (seen[i]) continue;
                        cycles++;
                        for (int j = i; !seen[j]; j = home[j]) seen[j] = true;
                    }
                    // Sixteen entries in c cycles give a permutation parity of (16 - c) % 2. The
                    // blank's taxicab distance to cell 15 is 6 - e/4 - e%4, so e = 5 gives 4 and
                    // needs an even permutation.
                    assertEquals((6 - e / 4 - e % 4) % 2, (16 - cycles) % 2);
                }
            }
        }
    }

    @Test
    public void popupInterceptorPostsTheResizeOnAPressInsideAndCancelsItOnRelease() {
        final ListPopupWindow menu = app.menu;
        app.menuButton.performClick();
        // The interceptor sits on the popup's window, so touches go to the content view's root
        // rather than to the list.
        final View window = menu.mPopup.getContentView().getRootView();
        touch(window, MotionEvent.ACTION_DOWN, 5, 5);
        assertTrue(menu.mHandler.hasCallbacks(menu.mResizePopupRunnable));
        touch(window, MotionEvent.ACTION_UP, 5, 5);
        assertFalse(menu.mHandler.hasCallbacks(menu.mResizePopupRunnable));
        // A press just past the popup's width counts as outside and must post nothing.
        touch(window, MotionEvent.ACTION_DOWN, menu.mPopup.getWidth() + 5, 5);
        assertFalse(menu.mHandler.hasCallbacks(menu.mResizePopupRunnable));
    }
}
