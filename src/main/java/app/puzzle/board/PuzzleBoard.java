/*
 * Draws and plays a 4x4 sliding puzzle, using slices of a bitmap in picture mode or numbered tiles
 * in number mode. When the view first gets a size, onSizeChanged sets tileSize, and buildTiles
 * cuts the image into fifteen tiles plus a blank and shuffles them into a solvable order.
 * handleTouch swaps a tapped neighbour of the blank in the active list and tests for a win. On a
 * win it fills particles, which onDraw moves and redraws frame by frame until their life runs out.
 */
package app.puzzle.board;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.valrolio.puzzleshift.R;

import java.util.ArrayList;
import java.util.Collections;

import touch.PanelTouchListener;

public final class PuzzleBoard extends View {
    public final int gridSize = 4;
    /**
     * solvedTiles holds the same Bitmap objects as tiles, in solved order with null last. Win
     * checks and inversion ranks therefore compare by object identity.
     */
    public final ArrayList<Bitmap> tiles = new ArrayList<>(), solvedTiles = new ArrayList<>();
    /**
     * In numbers, 0 marks the blank and 1 to 15 are tiles.
     */
    public final ArrayList<Integer> numbers = new ArrayList<>();
    public final Paint tilePaint = new Paint(), textPaint = new Paint(), borderPaint = new Paint();
    public Bitmap image, numberTile;
    /**
     * emptyIndex is the blank's row-major position, from 0 to 15, in the list being played; 15 is
     * the bottom-right cell.
     */
    public int tileSize, emptyIndex = 15;
    public boolean showingSolution = false, numberMode = false, showNumbers = false;
    public ArrayList<Particle> particles = new ArrayList<>();

    public PuzzleBoard(final Context c) {
        super(c);
        image = BitmapFactory.decodeResource(getResources(), R.drawable.cocc);
        numberTile = BitmapFactory.decodeResource(getResources(), R.drawable.numb);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(64);
        textPaint.setTextAlign(Paint.Align.CENTER);
        borderPaint.setColor(Color.BLACK);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(8);
        setOnTouchListener(new PanelTouchListener(1, this));
    }

    public static boolean handleTouch(final PuzzleBoard v, final MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN && !v.showingSolution) {
            // Integer division maps a tap to a cell. For example, with tileSize 200 a tap at (450,
            // 130) gives column 2, row 0, so sp is 2.
            final int c = (int) (e.getX() / v.tileSize), r = (int) (e.getY() / v.tileSize);
            final int sp = r * v.gridSize + c;
            // The blank's index is split back into row and column. For example, emptyIndex 6 gives
            // row 1, column 2.
            final int er = v.emptyIndex / v.gridSize, ec = v.emptyIndex % v.gridSize;
            final int sr = sp / v.gridSize, cl = sp % v.gridSize;
            // A neighbour shares a column one row away, or a row one column away.
            // Diagonal or distant taps move nothing.
            final boolean verticalNeighbour = Math.abs(sr - er) == 1 && cl == ec;
            final boolean horizontalNeighbour = Math.abs(cl - ec) == 1 && sr == er;
            // Only taps inside the grid may move a tile
            final boolean canMove = (verticalNeighbour || horizontalNeighbour) && c < v.gridSize && r < v.gridSize;
            // Only the list for the current mode is changed, and emptyIndex follows the blank in
            // that list.
            final ArrayList<?> cells = v.numberMode ? v.numbers : v.tiles;
            if (canMove) {
                Collections.swap(cells, sp, v.emptyIndex);
                v.emptyIndex = sp;
            }
            if (canMove) {
                v.invalidate();
                boolean isSolved = false;
                if (v.numberMode) {
                    // Number mode compares against a fresh list of 1 to 15 followed by 0. Picture
                    // mode compares each entry with solvedTiles.
                    if (v.numbers.equals(v.getSolvedNumericOrder())) {
                        isSolved = true;
                    }
                } else if (v.tiles.equals(v.solvedTiles)) {
                    isSolved = true;
                }
                if (isSolved) {
                    Toast.makeText(v.getContext(), "Puzzle Solved!", Toast.LENGTH_SHORT).show();
                    v.particles.clear();
                    // Each of the 200 particles gets a random start inside the view, a step of -10
                    // to under 10 pixels per frame on each axis, a colour, a shape from 0 to 2 and
                    // a life of 80 to under 160 frames.
                    for (int i = 0; i < 200; i++) {
                        final float x = (float) (Math.random() * v.getWidth());
                        final float y = (float) (Math.random() * v.getHeight());
                        final float dx = (float) (Math.random() * 20 - 10);
                        final float dy = (float) (Math.random() * 20 - 10);
                        final int co = Color.rgb((int) (Math.random() * 255), (int) (Math.random() * 255), (int) (Math.random() * 255));
                        final int sh = (int) (Math.random() * 3);
                        final float l = (float) (80 + Math.random() * 80);
                        v.particles.add(new Particle(x, y, dx, dy, co, sh, l));
                    }
                    // This redraw starts the loop that onDraw keeps going while any particle
                    // lives.
                    v.postInvalidate();
                }
            }
            // The down event is consumed whenever the solution view is off, even when the tap
            // moves nothing.
            return true;
        }
        return false;
    }

    /**
     * Builds 1, 2, ..., 15 followed by 0, which is the solved number order with the blank last.
     */
    private ArrayList<Integer> getSolvedNumericOrder() {
        ArrayList<Integer> solved = new ArrayList<>();
        for (int i = 1; i < gridSize * gridSize; i++) solved.add(i);
        solved.add(0);
        return solved;
    }

    /**
     * Reshuffles, moving the blank to emptyIndex, until the parity test passes. numbers is
     * reshuffled only in number mode, and the solution view is turned off.
     */
    public final void shuffleTiles() {
        boolean solvable = false;
        while (!solvable) {
            Collections.shuffle(tiles);
            // The blank is moved to emptyIndex after each shuffle, so the parity test sees the
            // blank where play will start.
            if (tiles.indexOf(null) != emptyIndex) Collections.swap(tiles, tiles.indexOf(null), emptyIndex);
            int invCount = 0, blankRow = 0;
            for (int i = 0; i < tiles.size(); i++) {
                if (tiles.get(i) == null) {
                    blankRow = i / gridSize;
                    continue;
                }
                for (int j = i + 1; j < tiles.size(); j++) {
                    if (tiles.get(j) == null) continue;
                    // Inversions are counted by rank in solvedTiles, skipping the blank. For
                    // example, tiles with ranks 3, 1, 2 in that order give two inversions.
                    if (solvedTiles.indexOf(tiles.get(i)) > solvedTiles.indexOf(tiles.get(j))) invCount++;
                }
            }
            // On an even-width grid a layout is solvable when its inversion count is even exactly
            // when the blank's row, counted from the bottom, is odd. With the blank in row 3, 4 -
            // 3 = 1 is odd, so the inversion count must be even.
            boolean isBlankEvenRow = (gridSize - blankRow) % 2 == 1;
            boolean isInvCountEven = invCount % 2 == 0;
            solvable = isBlankEvenRow == isInvCountEven;
        }
        if (numberMode) {
            solvable = false;
            while (!solvable) {
                Collections.shuffle(numbers);
                if (numbers.indexOf(0) != emptyIndex) Collections.swap(numbers, numbers.indexOf(0), emptyIndex);
                int invCount = 0, blankRow = 0;
                for (int i = 0; i < numbers.size(); i++) {
                    if (numbers.get(i) == 0) {
                        blankRow = i / gridSize;
                        continue;
                    }
                    for (int j = i + 1; j < numbers.size(); j++) {
                        if (numbers.get(j) == 0) continue;
                        // Number values are their own ranks, so the same parity rule applies
                        // without a lookup.
                        if (numbers.get(i) > numbers.get(j)) invCount++;
                    }
                }
                boolean isBlankEvenRow = (gridSize - blankRow) % 2 == 1;
                boolean isInvCountEven = invCount % 2 == 0;
                solvable = isBlankEvenRow == isInvCountEven;
            }
        }
        // Turning the solution view off makes onDraw show the newly shuffled list.
        showingSolution = false;
        invalidate();
    }

    /**
     * Recreates all three lists in solved order from image and then shuffles them. tileSize must
     * already be set, as onSizeChanged does first.
     */
    public final void buildTiles() {
        tiles.clear();
        solvedTiles.clear();
        numbers.clear();
        // The offsets centre the grid on the image. For example, an image 1000 pixels wide with
        // tileSize 200 gives (1000 - 800) / 2 = 100.
        int offx = (image.getWidth() - tileSize * gridSize) / 2, offy = (image.getHeight() - tileSize * gridSize) / 2;
        for (int i = 0; i < gridSize * gridSize - 1; i++) {
            final int x = i % gridSize * tileSize + offx, y = i / gridSize * tileSize + offy;
            // Width and height are clipped to the image edge, so a tile in the last column or row
            // can be narrower or shorter than tileSize.
            final int bw = Math.min(tileSize, image.getWidth() - x);
            final int bh = Math.min(tileSize, image.getHeight() - y);
            final Bitmap b = Bitmap.createBitmap(image, x, y, bw, bh);
            Canvas c = new Canvas(b);
            // The tile's number i + 1 is drawn centred, with the baseline half the text height
            // below the middle so the glyphs sit around the centre.
            if (showNumbers) {
                String t = String.valueOf(i + 1);
                Rect tb = new Rect();
                textPaint.getTextBounds(t, 0, t.length(), tb);
                int tx = bw / 2;
                int ty = bh / 2 + tb.height() / 2;
                c.drawText(t, tx, ty, textPaint);
            }
            tiles.add(b);
            solvedTiles.add(b);
            numbers.add(i + 1);
        }
        // The blank is the sixteenth entry: null in both bitmap lists and 0 in numbers.
        tiles.add(null);
        solvedTiles.add(null);
        numbers.add(0);
        emptyIndex = gridSize * gridSize - 1;
        shuffleTiles();
    }

    @Override
    public final void onDraw(final Canvas c) {
        super.onDraw(c);
        if (numberMode) {
            // The solution view draws the solved order in place of the current one.
            ArrayList<Integer> tilesToDraw = showingSolution ? getSolvedNumericOrder() : numbers;
            for (int i = 0; i < tilesToDraw.size(); i++) {
                int value = tilesToDraw.get(i);
                if (value != 0) {
                    // Index i is drawn at column i % 4 and row i / 4. For example, index 6 goes at
                    // (2 * tileSize, tileSize).
                    final int x = i % gridSize * tileSize, y = i / gridSize * tileSize;
                    c.drawBitmap(numberTile, x, y, tilePaint);
                    String t = String.valueOf(tilesToDraw.get(i));
                    Rect tb = new Rect();
                    textPaint.getTextBounds(t, 0, t.length(), tb);
                    int tx = x + tileSize / 2;
                    int ty = y + tileSize / 2 + tb.height() / 2;
                    c.drawText(t, tx, ty, textPaint);
                }
            }
        } else {
            final ArrayList<Bitmap> g = showingSolution ? solvedTiles : tiles;
            for (int i = 0; i < g.size(); i++) {
                if (g.get(i) != null) {
                    final int x = i % gridSize * tileSize, y = i / gridSize * tileSize;
                    c.drawBitmap(g.get(i), x, y, tilePaint);
                }
            }
        }
        final float sz = gridSize * tileSize;
        // The border surrounds only the grid square from the origin, not the whole view.
        c.drawRect(0, 0, sz, sz, borderPaint);
        final Paint pp = new Paint();
        final ArrayList<Particle> alive = new ArrayList<>();
        // Every living particle moves by its step, loses one life and is drawn. Particles whose
        // life has reached 0 are left out of the new list and so disappear.
        for (final Particle particle : particles) {
            if (particle.life > 0) {
                particle.x += particle.dx;
                particle.y += particle.dy;
                particle.life--;
                pp.setColor(particle.color);
                switch (particle.shape) {
                    case 0:
                        c.drawCircle(particle.x, particle.y, 10, pp);
                        break;
                    case 1:
                        c.drawRect(particle.x - 5, particle.y - 5, particle.x + 5, particle.y + 5, pp);
                        break;
                    case 2:
                        Path path = new Path();
                        path.moveTo(particle.x, particle.y - 10);
                        path.lineTo(particle.x - 10, particle.y + 10);
                        path.lineTo(particle.x + 10, particle.y + 10);
                        path.close();
                        c.drawPath(path, pp);
                        break;
                }
                alive.add(particle);
            }
        }
        particles = alive;
        // Redraws are requested only while some particle survives, so the animation stops by
        // itself.
        if (!particles.isEmpty()) postInvalidate();
    }

    @Override
    public final void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        // The board is built only on the first non-zero size. Later size changes keep tileSize and
        // the tiles as they are.
        if (w > 0 && h > 0 && tiles.isEmpty()) {
            // tileSize is the smaller of width / 4 and height / 4, so the square grid fits. For
            // example, 1080x1920 gives min(270, 480) = 270.
            tileSize = Math.min(w / gridSize, h / gridSize);
            numberTile = Bitmap.createScaledBitmap(numberTile, tileSize, tileSize, true);
            buildTiles();
            shuffleTiles();
        }
    }
}
