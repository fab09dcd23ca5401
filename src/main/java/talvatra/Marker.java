/*
 * Immutable value of a line, a column and a flag; equality and hashing use all three fields.
 */
package talvatra;

/**
 * Helper to mark a specific line/column position.
 */
public final class Marker {
    private final int line;
    private final int column;
    private final boolean flagged;

    public Marker(int line, int column, boolean flagged) {
        this.flagged = flagged;
        this.line = line;
        this.column = column;
    }

    public boolean equals(Object o) {
        if (!(o instanceof Marker))
            return false;

        Marker other = (Marker)o;
        return flagged == other.flagged && line == other.line && column == other.column;
    }

    public int hashCode() {
        return 31 * (31 * line + column) + (flagged ? 1 : 0);
    }

    public boolean isFlagged() {
        return flagged;
    }

    public int getLine() {
        return line;
    }

    public int getColumn() {
        return column;
    }
}
