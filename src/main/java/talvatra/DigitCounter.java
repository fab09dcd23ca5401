package talvatra;

/**
 * Counts the decimal digits of a number, e.g. for the width of a line-number gutter.
 */
final class DigitCounter {
    private DigitCounter() {
    }

    static int digitCount(int number) {
        return String.valueOf(number).length();
    }
}
