/*
 * Mutable pair of ints, both starting at 0, whose members are private and reached from package
 * code only through the static helpers. The constructor taking EmptyMarker2 ignores its argument
 * and only delegates to the private constructor.
 */
package talvatra;

final class IntPair2 {

    private int first;
    private int second;

    private IntPair2() {
    }

    private int getFirst() {
        return first;
    }

    private int getSecond() {
        return second;
    }

    private void setBoth(int first, int second) {
        this.first = first;
        this.second = second;
    }

    IntPair2(EmptyMarker2 owner) {
        this();
    }

    // Accessors used by the owning class
    static int firstOf(IntPair2 pair) {
        return pair.getFirst();
    }

    static int secondOf(IntPair2 pair) {
        return pair.getSecond();
    }

    /**
     * Reads the field directly and gives the same value as firstOf, just as rawSecondOf matches
     * secondOf.
     */
    static int rawFirstOf(IntPair2 pair) {
        return pair.first;
    }

    static int rawSecondOf(IntPair2 pair) {
        return pair.second;
    }

    static void setBothOf(IntPair2 pair, int first, int second) {
        pair.setBoth(first, second);
    }

}
