/*
 * Compares two content sources byte by byte. The same instance counts as equal, a single null as
 * different, and any read failure as different.
 */
package talvatra;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileContentComparator {

    public static boolean contentEquals(ContentSource file1, ContentSource file2) {
        if (file1 == file2) {
            return true;
        } else if (file1 == null || file2 == null) {
            return false;
        }
        try {
            InputStream input1 = new BufferedInputStream(
                    file1.openStream(), 0x10000);
            try {
                InputStream input2 = new BufferedInputStream(
                        file2.openStream(), 0x10000);
                try {
                    return streamsEqual(input1, input2);
                } finally {
                    input2.close();
                }
            } finally {
                // The outer finally closes the first stream even if opening the second one throws.
                input1.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean streamsEqual(InputStream input1,
                                        InputStream input2) throws IOException {
        int ch;
        // Reads one byte from each stream per step and succeeds only when both reach -1 together.
        // For sources of length 3 and 4, the fourth step compares -1 with a real byte and returns
        // false.
        do {
            ch = input1.read();
            if (ch != input2.read()) {
                return false;
            }
        } while (ch != -1);

        return true;
    }

}
