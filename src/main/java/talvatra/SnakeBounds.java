/*
 * Mutable box of integer bounds. set requires 0 <= min <= max on each axis, so set(2, 3, 2, 5)
 * passes and set(3, 0, 2, 0) fails; reset puts all four back to zero.
 */
package talvatra;

class SnakeBounds {
    private int minX;
    private int minY;
    private int maxX;
    private int maxY;

    public int getMinX() {
        return minX;
    }

    public int getMinY() {
        return minY;
    }

    public int getMaxX() {
        return maxX;
    }

    public int getMaxY() {
        return maxY;
    }

    public void reset() {
        minX = 0;
        minY = 0;
        maxX = 0;
        maxY = 0;
    }

    public void set(int minX, int minY, int maxX, int maxY) {
        Preconditions.require(0 <= minX && minX <= maxX);
        Preconditions.require(0 <= minY && minY <= maxY);

        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }
}
