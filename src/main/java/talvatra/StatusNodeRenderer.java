/*
 * Renders nodes of the working-copy tree: a layered status icon, the node text, a revision suffix
 * and an HTML tooltip. One composite icon with four layers is built in the constructor and reused.
 * Each renderIcon call overwrites layer state and returns that same object, so an icon kept by a
 * caller changes on the next call. The Object-typed methods at the end cast to Fetcher and
 * delegate to the typed ones.
 */
package talvatra;

import javax.swing.Icon;

public final class StatusNodeRenderer implements NodeRenderer2 {
    private static final IconGrid iconTable = new IconGrid(Filter.getDirectoryChangesIcon(), 16, 9, 0);
    /**
     * The row index comes from the node's direct state and the column from its inherited state,
     * both through toIndex (0 none, 1 inherited, 2 direct).
     */
    private static final Icon[][] ICON_TABLE = {
        {iconTable.createTile(0, 0), iconTable.createTile(0, 1), iconTable.createTile(0, 2)},
        {iconTable.createTile(1, 0), iconTable.createTile(1, 1), iconTable.createTile(1, 2)},
        {iconTable.createTile(2, 0), iconTable.createTile(2, 1), iconTable.createTile(2, 2)}
    };

    private final ModelSource projectContext;
    private final CompositeIcon labelFactory;
    private final IconLayer iconLabel;
    private final IconLayer nameLabel;
    private final IconLayer noteLabel;
    private final IconLayer badgeLabel;

    public static Icon getEmptyIcon() {
        return ICON_TABLE[0][2];
    }

    public StatusNodeRenderer(ModelSource projectContext) {
        Guard.requireNonNull(projectContext);

        this.projectContext = projectContext;

        Icon icon = IconRegistry.NORMAL.getIcon(false);

        // The canvas is the normal status icon's size plus 6 pixels of width, and all four layers
        // share it.
        this.labelFactory = new CompositeIcon(icon.getIconWidth()+6, icon.getIconHeight());
        this.iconLabel = labelFactory.addLayer();

        // The name layer always holds the locked badge and the note layer the switched badge;
        // renderIcon only toggles whether they are visible.
        this.nameLabel = labelFactory.addLayer();
        nameLabel.setLocation(1, 4);
        nameLabel.setIcon(Filter.getBadgeWcLockedIcon());

        noteLabel = labelFactory.addLayer();
        noteLabel.setLocation(1, 10);
        noteLabel.setIcon(Filter.getBadgeSwitchedIcon());

        badgeLabel = labelFactory.addLayer();
        badgeLabel.setLocation(15, 0);
    }

    public Icon renderIcon(Fetcher node, boolean selected, boolean focused) {
        // Cleared first so an unscanned node does not keep the badge left by the node rendered
        // before it.
        this.badgeLabel.setIcon(null);

        // Unscanned nodes return early, with the note and name layers hidden.
        if (!node.isListed()) {
            iconLabel.setIcon(IconRegistry.UNSCANNED.getIcon(focused));
            noteLabel.setVisible(false);
            nameLabel.setVisible(false);
            return labelFactory;
        }

        // A node counts as root-like when it has no context, has a revision value, or is
        // unversioned; the flag picks the icon variant.
        boolean isRootLike = (node.getContext() == null || node.hasRevisionValue()) || node.getStatus() == NodeState.UNVERSIONED;
        iconLabel.setIcon(IconRegistry.forStatus(node.getStatus()).getIconFor(focused, isRootLike));

        noteLabel.setVisible(node.isSwitched());
        nameLabel.setVisible(node.isLocked());

        // For example, direct state DIRECT and inherited NONE pick ICON_TABLE[2][0].
        badgeLabel.setIcon(ICON_TABLE[toIndex(node.getDirectState())][toIndex(node.getInheritedState())]);

        return labelFactory;
    }

    public String getLocation(Fetcher node) {
        // The root shows the absolute path of the context's root directory, or null when there is
        // no context; other nodes show their display name.
        if (node.getParent() == null) {
            Context context = projectContext.getContext();
            return context != null ? context.toFile(RepositoryPath.ROOT).getAbsolutePath() : null;
        }

        return node.getDisplayName();
    }

    public String getBadgeText(Fetcher node) {
        // A suffix appears only when it adds something: none for ignored or unversioned nodes,
        // none without a revision, and none when the revision equals the parent's. For example,
        // revision 42 under a parent at 40 gives " (42)". It gives " (42, fixed)" when the node
        // also has a revision value and getRevision5 equals 42. A root with a revision always gets
        // a suffix.
        NodeState state = node.getNodeState();
        if (state == NodeState.IGNORED || state == NodeState.UNVERSIONED)
            return null;

        Fetcher parent = node.getParent();

        if (node.getRevision() == null || (parent != null && CompareUtils.equalsNullSafe(node.getRevision(), parent.getRevision())))
            return null;

        if (node.hasRevisionValue() && node.getRevision5() != null && CompareUtils.equalsNullSafe(node.getRevision5(), node.getRevision()))
            return " (" + node.getRevision() + ", fixed)";

        return " (" + node.getRevision() + ")";
    }

    public String renderTooltip(StringBuffer buffer, Fetcher node) {
        // A null state returns null and leaves the buffer untouched. Otherwise the whole buffer,
        // including anything already in it, is wrapped as HTML.
        NodeState state = node.getNodeState();
        if (state == null)
            return null;

        if (!node.isListed()) {
            buffer.append("<p><b>Unscanned</b></p>");
            buffer.append("<p>The directory has not been scanned yet.<br>Expand the directory to scan it.</p>");
            appendLine(buffer, "Full Path", PathUtils.toDisplayPath(node.getRelativePath()));
        } else {
            buffer.append("<p><b>");
            buffer.append(NodeStateText.getLabel(state));

            // Root is checked before External, so a root that has a revision value shows only ",
            // Root".
            if (node.getParent() == null)
                buffer.append(", Root");
            else if (node.hasRevisionValue())
                buffer.append(", External");

            if (node.isSwitched())
                buffer.append(", Switched");

            if (node.isLocked())
                buffer.append(", Working-Copy locked");

            // An obstructed remote status hides the Remotely Changed note.
            if (node.getRemoteStatus() == RemoteStatus.OBSTRUCTED)
                buffer.append(", Remotely Obstructed");
            else if (RemoteStatus.isNotLatest(node.getOwner()))
                buffer.append(", Remotely Changed");

            buffer.append("</b>");
            buffer.append("</p>");

            InheritanceState localState = node.getDirectState();
            InheritanceState remoteState = node.getInheritedState();
            // For example, local NONE with remote INHERITED writes "Remote modified children.".
            if (localState != InheritanceState.NONE || remoteState != InheritanceState.NONE) {
                if (localState != InheritanceState.NONE) {
                    if (remoteState != InheritanceState.NONE)
                        buffer.append("<b>Local</b> and <b>Remote</b>");
                    else
                        buffer.append("<b>Local</b>");
                } else
                    buffer.append("<b>Remote</b>");

                buffer.append(" modified children.</p>");
            }

            // appendLine skips each row whose value is null, so missing data leaves no empty
            // label.
            appendLine(buffer, "Relative Path", PathUtils.toDisplayPath(node.getRelativePath()));
            appendLine(buffer, ColumnNames.revision(), node.getRevision());
            // The copy-from row appears only when there is a comment, followed by the committed
            // revision in brackets.
            appendLine(buffer, ColumnNames.copyFrom(), node.getComment() != null ? node.getComment() + " (" + node.getCommittedRevision() + ")" : null);
            appendLine(buffer, ColumnNames.lastRevision(), node.getHeadRevision());
            appendLine(buffer, ColumnNames.lastChanged(), node.getModifiedDate());
            appendLine(buffer, ColumnNames.propsUpdated(), node.getCheckedDate());
            appendLine(buffer, ColumnNames.lastAuthor(), node.getPath());
            appendLine(buffer, "URL", node.getSource() != null ? node.getSource().getDecodedUrl() : null);
            buffer.append("<br>");

            StringBuffer details = new StringBuffer();
            details.append("State Details: ");
            details.append(NodeStateText.getDescription(state));
            if (node.isSwitched())
                details.append(" The directory has been switched (relative to its parent).");
            if (node.isLocked())
                details.append(" The directory is locked, please perform a Cleanup.");
            // The details are wrapped at 60 characters, and the newlines become HTML breaks so the
            // wrapping shows in the tooltip.
            appendLine(buffer, null, TextWrapper.wrap(details.toString(), 60).replaceAll("\n", "<br>"));
        }

        return SwingUtils.wrapInHtml(buffer.toString());
    }

    /**
     * Writes one paragraph. A null label writes the value alone, and a null value writes nothing.
     */
    private static void appendLine(StringBuffer buffer, String s, Object o) {
        if (o == null)
            return;

        buffer.append("<p>");
        if (s != null) {
            buffer.append(s);
            buffer.append(": ");
        }
        buffer.append(o);
        buffer.append("</p>");
    }

    /**
     * DIRECT maps to 2 and INHERITED to 1; NONE, null or any other state maps to 0.
     */
    private static int toIndex(InheritanceState state) {
        if (state == InheritanceState.DIRECT)
            return 2;
        if (state == InheritanceState.INHERITED)
            return 1;

        return 0;
    }

    /**
     * These entry points cast to Fetcher, so any other node type throws ClassCastException.
     */
    public Icon getIcon(Object node, boolean selected, boolean focused) {
        return renderIcon((Fetcher) node, selected, focused);
    }

    public String getText(Object node) {
        return getLocation((Fetcher) node);
    }

    public String toLabel(Object node) {
        return getBadgeText((Fetcher) node);
    }

    public String format(StringBuffer buffer, Object node) {
        return renderTooltip(buffer, (Fetcher) node);
    }
}
