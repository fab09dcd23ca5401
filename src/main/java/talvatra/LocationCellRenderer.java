/*
 * Tree cell renderer for a history view. It chooses the icon, color and text according to the node
 * type: revision nodes, change entry nodes, item holders and message nodes. Change entries get a
 * bracketed summary whose fields are switched on by the constructor flags, followed by the
 * formatted message. The public static helpers build each field of that summary and can be used on
 * their own. A single CompositeIcon, made of a status layer and an overlay layer, is shared. Every
 * getIcon call for a change entry rewrites its layers and returns that same instance.
 */
package talvatra;

import java.awt.Color;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.Icon;

public final class LocationCellRenderer extends AbstractCellRenderer {
    private final DateFormat dateFormat;
    private final CompositeIcon compositeIcon;
    private final IconLayer statusIcon;
    private final IconLayer overlayIcon;
    private final StatusResolver statusResolver;
    private final Access textFormatter;
    private final boolean showLocation;
    private final boolean showDate;
    private final boolean showBranch;
    private final boolean showAuthor;
    private final boolean showCount;

    public static String getLocationLabel(ChangeEntry entry) {
        // "?" stands in when the entry's source has no path.
        String localPath = entry.getSource().getPath().getPath() != null
                ? PathUtils.toDisplayPath(entry.getSource().getPath().getPath()) : "?";

        // The suffix is added only for a non-root repository root. It drops the path's first
        // character, so "/branches/x" becomes ":branches/x".
        String branchSuffix = entry.getRepositoryRoot() != null && !entry.getRepositoryRoot().isRoot()
                ? ":" + entry.getRepositoryRoot().getPath().substring(1) : "";

        return localPath + branchSuffix;
    }

    public static String getRevisionText(ChangeEntry entry) {
        return String.valueOf(entry.getTime2());
    }

    public static String getBranchName(ChangeEntry entry) {
        if (entry.getRepositoryRoot() == null) {
            return "";
        }

        PathMatch pathMatch = entry.getRoot();
        if (pathMatch == null) {
            return "";
        }

        // A TRUNK match is always shown as "trunk". Any other kind is shown by its own name.
        return pathMatch.getKind() == SvnFolderKind.TRUNK ? "trunk" : pathMatch.getName();
    }

    public static String getAuthor(ChangeEntry entry) {
        return entry.getAuthor();
    }

    public static String getCountText(ChangeEntry entry) {
        return String.valueOf(entry.getItemCount());
    }

    public static String getCountNoun(ChangeEntry entry) {
        // Only a count of exactly 1 is singular, so 0 gives "0 files".
        return entry.getItemCount() != 1 ? "files" : "file";
    }

    public static String getLabelText(ChangeEntry entry, Access formatter) {
        return formatter.transform(entry.getMessage(), false);
    }

    public LocationCellRenderer(StatusResolver statusResolver, Access textFormatter, boolean showLocation,
                                boolean showDate, boolean showBranch, boolean showAuthor, boolean showCount,
                                DateFormat dateFormat) {
        this.statusResolver = Guard.requireNonNull(statusResolver);
        this.textFormatter = Guard.requireNonNull(textFormatter);

        Icon blankIcon = Icons.blankIcon();

        // The icon is 6 pixels wider than the blank icon, which leaves room for the overlay layer
        // that is drawn shifted to the right.
        compositeIcon = new CompositeIcon(6 + blankIcon.getIconWidth(), blankIcon.getIconHeight());

        statusIcon = compositeIcon.addLayer();
        overlayIcon = compositeIcon.addLayer();

        this.showLocation = showLocation;
        this.showDate = showDate;
        this.showBranch = showBranch;
        this.showAuthor = showAuthor;
        this.showCount = showCount;
        this.dateFormat = dateFormat;

        statusIcon.setIcon(blankIcon);
        overlayIcon.setIcon(new IconGrid(Filter.getDirectoryChangesIcon(), 16, 9, 0).createTile(0, 2));
        overlayIcon.setLocation(12, 0);
    }

    protected Icon getIcon(Object node, boolean selected, boolean focused) {
        if (!(node instanceof TypedNode)) {
            return null;
        }

        TypedNode typedNode = (TypedNode) node;

        if (typedNode instanceof RevisionNode) {
            // An editable revision node shows the loading icon while it has an override, and the
            // info icon otherwise.
            if (typedNode instanceof EditableTextModel) {
                return ((EditableTextModel) typedNode).hasOverride()
                        ? Icons.getLoadingIcon()
                        : Icons.getInfoIcon();
            }

            return IconRegistry.NORMAL.getIcon(selected);
        }

        if (typedNode instanceof ChangeEntryNode) {
            ChangeEntryNode holder = (ChangeEntryNode) node;
            ChangeEntry entry = holder.getValue();

            ChangeStatus status = statusResolver.resolve(entry);

            // The new-transaction icon marks an UNKNOWN status, and the overlay is shown only for
            // KNOWN. Both layers are set on each call, so the state from the previous entry never
            // carries over.
            if (status == ChangeStatus.UNKNOWN) {
                statusIcon.setIcon(Filter.getTransactionNewIcon());
            } else {
                statusIcon.setIcon(Icons.blankIcon());
            }

            overlayIcon.setVisible(status == ChangeStatus.KNOWN);

            // Every change entry receives this same object, so it reflects only the entry passed
            // most recently.
            return compositeIcon;
        }

        if (typedNode instanceof ItemHolder) {
            ItemHolder resourceNode = (ItemHolder) typedNode;
            return StatusIcons.iconFor(resourceNode.getValue().getKind());
        }

        if (typedNode instanceof MessageNode) {
            return Icons.getInfoIcon();
        }

        return null;
    }

    protected Color getForeground(Object value) {
        if (value instanceof ChangeEntryNode) {
            ChangeEntryNode holder = (ChangeEntryNode) value;
            ChangeEntry entry = holder.getValue();

            ChangeStatus status = statusResolver.resolve(entry);

            // An UNKNOWN status takes priority. Otherwise, entries without property changes are
            // drawn gray.
            if (status == ChangeStatus.UNKNOWN) {
                return Color.blue;
            }

            if (!entry.hasPropChanges()) {
                return Color.gray;
            }

            super.getForeground(value);
        }

        return super.getForeground(value);
    }

    protected String getText(Object node) {
        if (!(node instanceof TypedNode)) {
            return null;
        }

        TypedNode typedNode = (TypedNode) node;

        if (typedNode instanceof RevisionNode) {
            return ((RevisionNode) typedNode).getDescription();
        }

        if (typedNode instanceof ChangeEntryNode) {
            ChangeEntry entry = ((ChangeEntryNode) node).getValue();

            // With every flag set, the result looks like "[path:branch, 42, date, trunk, author, 3
            // files] message". The revision field is always present.
            StringBuffer buffer = new StringBuffer();

            buffer.append("[");

            if (showLocation) {
                buffer.append(getLocationLabel(entry));
                buffer.append(", ");
            }

            buffer.append(getRevisionText(entry));

            if (showDate) {
                buffer.append(", ");
                // getRevision3 is passed to Date as milliseconds since the epoch, and the result
                // is formatted with the constructor's DateFormat.
                buffer.append(dateFormat.format(new Date(entry.getRevision3())));
            }

            if (showBranch) {
                buffer.append(", ");
                buffer.append(getBranchName(entry));
            }

            if (showAuthor) {
                buffer.append(", ");
                buffer.append(getAuthor(entry));
            }

            if (showCount) {
                buffer.append(", ");
                buffer.append(getCountText(entry));
                buffer.append(" ");
                buffer.append(getCountNoun(entry));
            }

            buffer.append("] ");

            String labelText = getLabelText(entry, textFormatter);

            // When the label is HTML, the prefix is moved inside its tags so the whole cell still
            // renders as HTML. substring(6, length - 7) removes "<html>" (6 characters) and
            // "</html>" (7 characters).
            if (labelText.startsWith("<html>") && labelText.endsWith("</html>")) {
                return "<html>" + buffer.toString() + labelText.substring(6, labelText.length() - 7)
                    + "</html>";
            } else {
                return buffer.toString() + labelText;
            }
        }

        if (typedNode instanceof ItemHolder) {
            ItemHolder resourceNode = (ItemHolder) typedNode;
            // Item holders show only the last name of their path.
            return PathUtils.getName(resourceNode.getValue().getPath());
        }

        if (typedNode instanceof MessageNode) {
            return ((MessageNode) typedNode).getMessage();
        }

        return null;
    }
}
