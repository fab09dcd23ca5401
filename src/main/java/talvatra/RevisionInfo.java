/*
 * Exposes one revision's author, message, date, path and revision as text.
 */
package talvatra;

import java.util.Date;

/**
 * Information about a revision.
 */
public interface RevisionInfo {
    public String getAuthor ();

    public String getMessage ();

    public Date getDate ();

    public String getPath ();

    public String getRevision ();
}
