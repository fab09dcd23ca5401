/*
 * Takes a one-time snapshot of a file's name, directory flag, size and modification time, with
 * formatted texts for size and date. All values are computed in the constructor and the getters
 * only read fields, so later changes to the file on disk are not seen.
 */
package talvatra;

import java.io.File;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;

public final class FileInfo {
    /**
     * Default-locale formats, shared by all instances, that produce the size and date texts.
     */
    private static final DateFormat DATE_FORMAT = DateFormat.getDateTimeInstance();
    private static final NumberFormat NUMBER_FORMAT = NumberFormat.getNumberInstance();
    private final boolean directory;
    private final String name;
    private final Date modified;
    private final String modifiedText;
    private final long size;
    private final String sizeText;

    public FileInfo(File file) {
        // The flag marks a directory: FileInfoNameColumn draws the folder icon for it.
        directory = file.isDirectory();
        // A file that does not exist yields a size of 0 and a modification time of 0, the epoch,
        // and both show up formatted in the texts.
        size = file.length();
        sizeText = NUMBER_FORMAT.format(size);
        modified = new Date(file.lastModified());
        modifiedText = DATE_FORMAT.format(modified);
        name = file.getName();
    }

    public Date getModified() {
        return modified;
    }

    public String getModifiedText() {
        return modifiedText;
    }

    public long getSize() {
        return size;
    }

    public String getSizeText() {
        return sizeText;
    }

    public String getName() {
        return name;
    }

    public boolean isDirectory() {
        return directory;
    }
}
