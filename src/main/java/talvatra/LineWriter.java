package talvatra;

/**
 * Forwards each line to a text output.
 */
public class LineWriter extends AbstractLineReader {

    private final ListAccumulator output;

    public LineWriter(ListAccumulator output) {
        this.output = output;
    }

    /**
     * The complete flag is ignored, so a final partial line also gets a newline.
     */
    protected void onLine(StringBuffer line, boolean complete) {
        // Every line is written with a trailing newline
        output.addItem(new StringBuffer().append(line).append("\n").toString());
    }
}
