/*
 * Fixed English UI strings for the copy-from, copy-within and copy-to repository dialogs; the
 * titles are derived from the names by Messages.withEllipsis.
 */
package talvatra;

public final class CopyStrings {
    /**
     * Built from getCopyFromRepositoryName, so renaming the action changes both the name and the
     * title.
     */
    public static String getCopyFromRepositoryTitle() {
        return Messages.withEllipsis(getCopyFromRepositoryName());
    }

    public static String getCopyFromRepositoryDescription() {
        return "Copy from any location in the repository to the working copy.";
    }

    public static String getCopyFromRepositoryName() {
        return "Copy From Repository";
    }

    /**
     * Several accessors return equal text, such as Repository here and in getRepositoryLabel and
     * getRepositoryCaption; each can change without touching the others.
     */
    public static String getRepositoryTitle() {
        return "Repository";
    }

    public static String getCopyLabel() {
        return "Copy";
    }

    public static String getSourceRevisionLabel() {
        return "Source Revision";
    }

    public static String getIntoLocalLabel() {
        return "Into Local";
    }

    public static String getWithNameLabel() {
        return "With Name";
    }

    public static String getCopyWithinRepositoryDescription() {
        return "Copy a directory within the repository.";
    }

    public static String getCopyWithinRepositoryTitle() {
        return Messages.withEllipsis(getCopyWithinRepositoryName());
    }

    public static String getRepositoryLabel() {
        return "Repository";
    }

    public static String getCopyFromLabel() {
        return "Copy From";
    }

    public static String getDirectoryLabel() {
        return "Directory";
    }

    public static String getSourceRevisionTitle() {
        return "Source Revision";
    }

    public static String getCopyWithinRepositoryName() {
        return "Copy Within Repository";
    }

    public static String getWithNameTitle() {
        return "With Name";
    }

    public static String getCopyToRepositoryTitle() {
        return Messages.withEllipsis(getCopyToRepositoryName());
    }

    public static String getCopyToRepositoryDescription() {
        return "Copy from the working copy to any location in the repository.";
    }

    public static String getRepositoryCaption() {
        return "Repository";
    }

    public static String getCopyLocalLabel() {
        return "Copy Local";
    }

    public static String getIntoDirectoryLabel() {
        return "Into Directory";
    }

    /**
     * AbstractTagBranchAction's warning quotes this name, so a change here shows up in that
     * message too.
     */
    public static String getCopyToRepositoryName() {
        return "Copy To Repository";
    }

    public static String getCopyTitle() {
        return "Copy";
    }

    public static String getToLabel() {
        return "To";
    }

    public static String getContentsIntoLabel() {
        return "Contents Into";
    }

    /**
     * Heads the group of three choices below it: leave as is, fix all, and fix except below.
     */
    public static String getExternalsRevisionsLabel() {
        return "Externals Revisions";
    }

    public static String getLeaveAsIsLabel() {
        return "Leave as is";
    }

    public static String getFixAllLabel() {
        return "Fix all";
    }

    public static String getFixExceptBelowLabel() {
        return "Fix except below";
    }
}
