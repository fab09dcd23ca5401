/*
 * Fixed-size int array whose indices run from offset below a movable base to offset above it.
 */
package talvatra;

class IntRangeArray {
    private final int[] values;
    private final int offset;
    private int base;

    public IntRangeArray(int offset) {
        this.offset = offset;
        // Holds 2*offset+1 slots, and index i is stored at offset - base + i. For example, offset
        // 3 and base 10 accept indices 7 to 13 in slots 0 to 6.
        this.values = new int[(2 * offset) + 1];
    }

    public void set(int index, int value) {
        Guard.checkCondition(-this.offset + this.base <= index && index <= this.offset + this.base);
        this.values[this.offset - this.base + index] = value;
    }

    public int get(int index) {
        Guard.checkCondition(-this.offset + this.base <= index && index <= this.offset + this.base);

        final int value = this.values[this.offset - this.base + index];
        Guard.checkCondition(value != Integer.MAX_VALUE);

        return value;
    }

    /**
     * Moving the base does not move the stored values; the same slots are read under new indices.
     */
    public void setBase(int base) {
        this.base = base;
    }
}
