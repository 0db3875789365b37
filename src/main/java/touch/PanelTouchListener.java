package touch;

import android.view.MotionEvent;
import android.view.View;

import app.puzzle.board.PuzzleBoard;

/**
 * Hands touches to the handler that type names: 1 is PuzzleBoard.handleTouch with the board as
 * target.
 */
public final class PanelTouchListener implements View.OnTouchListener {
    public final int type;
    public final Object target;

    public PanelTouchListener(final int type, final Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        switch (type) {
            case 1:
                return PuzzleBoard.handleTouch((PuzzleBoard) target, event);
            default:
                return false;
        }
    }
}
