package talvatra;

/**
 * Compares the two texts character by character, by index. setInputs must be called before any
 * other method.
 */
public final class TextSequence implements IntRangeChecker, SequenceComparator {
    private String firstText;
    private String secondText;
    private MatchOptions monitor;

    /**
     * getMin and getMax are the lengths of the first and second text. Indices passed in must stay
     * below them.
     */
    public int getMin() {
        return firstText.length();
    }

    public int getMax() {
        return secondText.length();
    }

    public boolean isWithin(int ai, int bi) throws CancelException {
        // Refreshes the monitor before each comparison; refresh is declared to throw
        // PlaceholderPanel.
        this.monitor.refresh();
        return firstText.charAt(ai) == secondText.charAt(bi);
    }

    public boolean originalEquals(int ai, int aj) throws CancelException {
        this.monitor.refresh();
        return firstText.charAt(ai) == firstText.charAt(aj);
    }

    public boolean modifiedEquals(int bi, int bj) throws CancelException {
        this.monitor.refresh();
        return secondText.charAt(bi) == secondText.charAt(bj);
    }

    public void setInputs(String aText, String bText, MatchOptions monitor) {
        this.firstText = aText;
        this.secondText = bText;
        this.monitor = monitor;
    }
}
