/*
 * Supplies fixed English labels for table column headers and composes the text describing a
 * drag-and-drop copy or move onto a repository path. Every method is static and keeps no state, so
 * calls can come in any order. Both drop descriptions build their text in a StringBuffer, pick the
 * verb from the copy flag, then append the quoted target.
 */
package talvatra;

import java.util.List;

/**
 * Fixed English UI strings for columns and drag-and-drop.
 */
public final class ColumnNames {
    public static String lastChanged() {
        return "Last Changed";
    }

    public static String copyFrom() {
        return "Copy From";
    }

    public static String external() {
        return "Ext.";
    }

    public static String lastAuthor() {
        return "Last Author";
    }

    public static String propsUpdated() {
        return "Props Updated";
    }

    public static String revision() {
        return "Revision";
    }

    public static String lastRevision() {
        return "Last Rev.";
    }

    public static String textUpdated() {
        return "Text Updated";
    }

    public static String localState() {
        return "Local State";
    }

    public static String lock() {
        return "Lock";
    }

    public static String remoteState() {
        return "Remote State";
    }

    public static String fileTime() {
        return "File Time";
    }

    public static String attributes() {
        return "Attrs.";
    }

    public static String size() {
        return "Size";
    }

    public static String branch() {
        return "Branch";
    }

    public static String changeSet() {
        return "Change Set";
    }

    /**
     * Produces text such as "Move to '/'" for the root, or "Copy to 'path'" otherwise.
     */
    public static String describeSingleDrop(RepositoryPath target, boolean copy) {
        StringBuffer buffer = new StringBuffer();

        if (copy) {
            buffer.append("Copy");
        } else {
            buffer.append("Move");
        }

        buffer.append(" to '");

        // The root is written as '/' directly, so PathUtils is not used here; for example, copying
        // to the root gives "Copy to '/'".
        if (target.isRoot()) {
            buffer.append('/');
        } else {
            buffer.append(target.getPath());
        }

        buffer.append("'");

        return buffer.toString();
    }

    /**
     * A single entry is quoted by name, while two or more give a count, as in "Copy 3 entries to
     * 'x'."; an empty list yields "0 entries".
     */
    public static String describeMultiDrop(RepositoryPath target, List entries, boolean copy) {
        StringBuffer buffer = new StringBuffer();

        if (copy) {
            buffer.append("Copy ");
        } else {
            buffer.append("Move ");
        }

        // A single entry is cast to ChangeEntry2 before formatting, so the list must hold that
        // type.
        if (entries.size() == 1) {
            buffer.append("'");
            buffer.append(PathUtils.toPathString((ChangeEntry2) entries.get(0)));
            buffer.append("'");
        } else {
            buffer.append(entries.size());
            buffer.append(" entries");
        }

        buffer.append(" to '");
        // Unlike describeSingleDrop, the target is formatted only through PathUtils, with no root
        // check, and the text ends with a period.
        buffer.append(PathUtils.toPathString(target));
        buffer.append("'.");

        return buffer.toString();
    }

    public static String dragTitle() {
        // The title reuses the shared cancel text from Messages instead of a literal here.
        return Messages.getCancel();
    }

    public static String cancelText() {
        return "Cancel the drag-and-drop operation.";
    }
}
