/*
 * Literal token printed with a leading question mark, whose search starts one character after the
 * requested start.
 */
package talvatra;

class QuestionPrefixedString extends LiteralToken {
    private QuestionPrefixedString(String value) {
        super(value);
    }
    /**
     * Example: a three-character value with start 3 becomes 4 and returns -1 without searching.
     */
    public int findIndex(String value, int start) {
        start++;
        return (value.length() < start) ? (-1) : super.findIndex(value, start);
    }
    public String toString() {
        StringBuffer err = new StringBuffer();
        err.append('?');
        err.append(name);
        return err.toString();
    }

    QuestionPrefixedString(String value, EmptyMarker2 access) {
        this(value);
    }
}
