/*
 * Supplies tree icons and labels for path nodes. The icon comes from the node's pair of change
 * kind and event type, and the label falls back to fixed text for nodes without a model. The
 * Object overloads cast to PathTreeNode and delegate to the typed methods.
 */
package talvatra;

import javax.swing.Icon;

final class StatusIconProvider
implements IconTextProvider
{

    private final String emptyText;


    public StatusIconProvider(String emptyText)
    {
        this.emptyText = emptyText;
    }


    public Icon getIcon(PathTreeNode treeNode, boolean isSelected, boolean expanded)
    {
        SettingsPair envData = (SettingsPair) treeNode.getData();
        IconRegistry icon;
        // Missing data always gives the normal icon.
        if (envData != null) {
            ChangeKind firstType = envData.getFirst();
            if (firstType == ChangeKind.ADDED) {
                icon = IconRegistry.ADDED;
            }
            else if (firstType == ChangeKind.REMOVED) {
                icon = IconRegistry.REMOVED;
            }
            else if (firstType == ChangeKind.MODIFIED) {
                // Only modified entries consult the second value. Both modified and conflicting
                // statuses share the modified icon.
                EventType secondType = envData.getSecond();
                if (secondType == EventType.modifiedStatus) {
                    icon = IconRegistry.MODIFIED;
                }
                else if (secondType == EventType.conflictingStatus) {
                    icon = IconRegistry.MODIFIED;
                }
                else {
                    // Any second value other than null or unchanged fails the condition check
                    // rather than falling back silently.
                    Guard.checkCondition(secondType == null || secondType == EventType.unchangedStatus);
                    icon = IconRegistry.NORMAL;
                }
            }
            else {
                // The same strictness applies to the first value: only null or UNCHANGED may reach
                // the normal-icon branch here.
                Guard.checkCondition(firstType == null || firstType == ChangeKind.UNCHANGED);
                icon = IconRegistry.NORMAL;
            }
        }
        else {
            icon = IconRegistry.NORMAL;
        }

        // The registry picks the open or closed variant from the expanded flag.
        return icon.getIcon(expanded);
    }


    public String getText(PathTreeNode treeNode)
    {
        // Nodes without a model show the text given at construction.
        if (treeNode.getModel() == null) {
            return emptyText;
        }

        return treeNode.getName();
    }


    public String getTooltip(StringBuffer tip, PathTreeNode treeNode)
    {
        return null;
    }


    public String format(StringBuffer stringBuffer, Object object)
    {
        return getTooltip(stringBuffer, (PathTreeNode) object);
    }


    public String getText(Object object)
    {
        return getText((PathTreeNode) object);
    }


    public Icon getIcon(Object object, boolean b, boolean b1)
    {
        return getIcon((PathTreeNode) object, b, b1);
    }
}
