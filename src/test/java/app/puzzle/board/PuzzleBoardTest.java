package app.puzzle.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valrolio.puzzleshift.PzlShftAbb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PuzzleBoardTest {
    private PzlShftAbb app;
    private PuzzleBoard board;

    @Before
    public void start() {
        app = Robolectric.buildActivity(PzlShftAbb.class).setup().get();
        board = app.board;
    }

    @Test
    public void startShowsTheShuffledBoard() {
        assertTrue(board.tileSize > 0);
        assertEquals(16, board.tiles.size());
        assertNull(board.tiles.get(board.emptyIndex));
        assertEquals(15, new ArrayList<>(board.tiles).stream().filter(b -> b != null).distinct().count());
    }
}
