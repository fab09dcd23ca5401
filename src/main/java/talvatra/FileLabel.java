/*
 * Immutable pair of a file and its display text, read through the static accessors because the
 * instance getters are private.
 */
package talvatra;

import java.io.File;

final class FileLabel
{
    private final File file;
    private final String text;

    private FileLabel(File file, String text)
    {
        this.file = file;
        this.text = text;
    }

    private File getFile()
    {
        return file;
    }

    private String getText()
    {
        return text;
    }

    static String getText(FileLabel o)
    {
        return o.getText();
    }

    static File getFile(FileLabel o)
    {
        return o.getFile();
    }
}
