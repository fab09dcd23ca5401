package talvatra;

/**
 * A block of lines of side A against a block of lines of side B. Ends are inclusive.
 */
public final class DiffBlock {
    private int startA;
    private int endA;
    private int startB;
    private int endB;

    public DiffBlock(int startA, int endA, int startB, int endB) {
        this.startA = startA;
        this.endA = endA;
        this.startB = startB;
        this.endB = endB;
    }

    public int getStartA() {
        return startA;
    }

    public void setStartA(int startA) {
        this.startA = startA;
    }

    public int getEndA() {
        return endA;
    }

    public void setEndA(int endA) {
        this.endA = endA;
    }

    public int getStartB() {
        return startB;
    }

    public void setStartB(int startB) {
        this.startB = startB;
    }

    public int getEndB() {
        return endB;
    }

    public void setEndB(int endB) {
        this.endB = endB;
    }

    public int getLengthA() {
        return endA - startA + 1;
    }

    public int getLengthB() {
        return endB - startB + 1;
    }
}
