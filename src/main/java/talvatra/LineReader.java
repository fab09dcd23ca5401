package talvatra;

import java.io.BufferedReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Collects the lines that AbstractLineReader reports. Lines that ended in CRLF keep a trailing "\n".
 */
public class LineReader extends AbstractLineReader {
    private List lines;

    @Override
    protected final void onLine(StringBuffer buffer, boolean crlf) {
        if (crlf) {
            buffer.append('\n');
        }

        lines.add(buffer.toString());
    }

    public final List readLines2(Reader in) {
        // Every call starts with a fresh list, so each call returns only the lines it read.
        lines = new LinkedList();
        readLines(new BufferedReader(in));

        return new ArrayList(lines);
    }
}
