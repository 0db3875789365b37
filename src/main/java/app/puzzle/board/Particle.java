package app.puzzle.board;

/**
 * One particle of the solved burst: onDraw moves it by (dx, dy) and takes one from life each frame.
 */
public final class Particle {
    public float x, y, life;
    public final float dx, dy;
    public final int color, shape;

    public Particle(final float x, final float y, final float dx, final float dy, final int color, final int shape, final float life) {
        this.x = x;
        this.y = y;
        this.dx = dx;
        this.dy = dy;
        this.color = color;
        this.shape = shape;
        this.life = life;
    }
}
