/*
 * Renders a file-source settings value as a one-line summary of its official files, labelled with
 * the spell checker's official-files title.
 */
package talvatra;

import java.io.File;
import java.util.List;

final class FileListRenderer extends ReferenceRenderer
{

    public FileListRenderer()
    {
        super(SpellCheckerText.getOfficialFilesTitle());
    }


    /**
     * An empty list gives an empty string. Otherwise the first file's absolute path is returned,
     * followed by "..." when there are more, so files /a and /b give "/a...".
     */
    protected String describeFiles(FileSourceSettings settings)
    {
        List list = settings.getOfficialFiles();
        if (list.isEmpty()) {
            return "";
        }

        return ((File) list.get(0)).getAbsolutePath() + (list.size() > 1 ? "..." : "");
    }

    protected String renderText(Object value)
    {
        FileSourceSettings settings = (FileSourceSettings) value;
        return describeFiles(settings);
    }
}
