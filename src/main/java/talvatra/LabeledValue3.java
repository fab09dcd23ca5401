/*
 * Pairs display text with an int value. Its constructor and getter are private, so the value is
 * read only through the static extractValue.
 */
package talvatra;

final class LabeledValue3 implements Named {

    private final String text;
    private final int value;

    private LabeledValue3(String text, int val) {
        this.text = text;
        this.value = val;
    }

    public String getName() {
        return text;
    }

    private int getValue() {
        return value;
    }

    static int extractValue(LabeledValue3 item) {
        return item.getValue();
    }
}
