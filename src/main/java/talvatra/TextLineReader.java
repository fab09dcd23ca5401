package talvatra;

import java.io.Reader;

/**
 * Appends each line read to the target document with the given context.
 */
public class TextLineReader extends AbstractLineReader {
    private final SvnDocument target;
    private final Sortable context;

    public TextLineReader(SvnDocument target, Sortable context) {
        this.target = target;
        this.context = context;
    }

    public void readFrom(Reader input) {
        readLines(input);
    }

    protected void onLine(StringBuffer chunk, boolean seenCr) {
        int len = chunk.length();
        String s;
        // A chunk ending in '\n' loses its last two characters, so a "\r\n" pair is dropped. A
        // chunk without a trailing '\n' is kept unchanged.
        if (len < 1 || chunk.charAt(len - 1) != '\n')
            s = chunk.toString();
        else
            s = chunk.substring(0, len - 2);
        target.append(s, context);
    }
}
