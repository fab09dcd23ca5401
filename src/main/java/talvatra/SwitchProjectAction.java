/*
 * Shows a popup menu of the workspace's projects below the component that fired the action. run
 * builds the menu, recursing through project groups into submenus, then adds a separator and the
 * frame's notifications action. The current project is shown checked and disabled, and every other
 * project gets an OpenProjectAction.
 */
package talvatra;

import java.util.Iterator;

import javax.swing.JComponent;

final class SwitchProjectAction extends ConfirmableAction {
    private final MainFrame projects;
    private final MergeInfo actionFactory;
    private final ProviderHolder iconSet;
    private final AppSettings prefs;
    private final Workspace2 projectList;

    public SwitchProjectAction(MainFrame frame, MergeInfo actionFactory,
                               ProviderHolder iconSet, AppSettings prefs, Workspace2 projectList) {
        this.actionFactory = actionFactory;
        this.iconSet = iconSet;
        this.projects = Guard.requireNonNull(frame);
        this.prefs = Guard.requireNonNull(prefs);
        this.projectList = Guard.requireNonNull(projectList);
        setIcon(Icons.getEditorMenuChooserSmallIcon());
        setShortDescription("Switch between projects.");
    }

    public void run() {
        Object source = getCurrentEvent().getSource();
        // Only a JComponent source can anchor the popup; any other source makes the action do
        // nothing.
        if (!(source instanceof JComponent)) {
            return;
        }
        final JComponent c;
        c = (JComponent) source;

        MenuBuilder builder = new MenuBuilder("", false);

        addProjectItems(
                projectList.getGroup(),
                builder,
                projects.getProject()
        );

        builder.markSeparator();
        builder.addAction(projects.getFrame().getNotifications());

        MouseHelper.showBelow(c, builder.getMenu().getPopupMenu());
    }

    private void addProjectItems(ItemGroup2 g, MenuBuilder builder, Monitor current) {
        // Read once and shared by every OpenProjectAction in the tree, including those in
        // submenus.
        final Boolean flag = prefs.getProject().getOpenAskDirectoryShortcutFlag();
        for (Iterator i = g.getChildren().iterator(); i.hasNext();) {
            final ChangeRequest node = (ChangeRequest) i.next();
            // Groups become submenus, recursively, and are left out when they end up empty. Every
            // other child is cast to ProjectRef.
            if (node instanceof ItemGroup2) {
                ItemGroup2 g2 = (ItemGroup2) node;
                MenuBuilder subBuilder = new MenuBuilder(g2.getDisplayName(), false);
                addProjectItems(g2, subBuilder, current);
                if (!subBuilder.isEmpty()) {
                    builder.addSubmenu(subBuilder.getMenu());
                }
            }
            else {
                final Monitor project = ((ProjectRef) node).getProject();
                final OpenProjectAction action =
                        new OpenProjectAction(
                                project,
                                projects,
                                projects.getSelection().getProject().isOpenFor(project) && project != current,
                                actionFactory,
                                iconSet,
                                flag
                        );
                // The current project is shown checked and disabled, so it can't be chosen again.
                if (project == current) {
                    action.setSelectable(true);
                    action.setSelectedState(true);
                    action.setEnabled(false);
                }
                builder.addAction(action);
            }
        }
    }
}
