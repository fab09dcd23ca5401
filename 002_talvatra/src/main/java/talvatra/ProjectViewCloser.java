package talvatra;

/**
 * Override the generic closer to perform actions related to project close.
 */
final class ProjectViewCloser extends FrameChildrenRegistry {

    public ProjectViewCloser (final MainFrame owner) {
        super (owner);

        // owner is assigned here again because this class keeps its own field.
        this.owner = owner;
    }

    public void refresh () {
        MainFrame.getLogger().info ("Close view with project " + (MainFrame.getProject(this.owner) != null ? MainFrame.getProject(this.owner).getName() : "null"));

        // Logging happens before the EDT check so that the project name is recorded even if the
        // check fails.
        EdtCheck.assertEdt ();

        super.refresh ();

        MainFrame.getViewController(this.owner).detach ();

        if (MainFrame.getProject(this.owner) != null) {
            MainFrame.getUpdater(this.owner).stop();

            {
                // The layout and the current path are stored before the project is disposed and
                // set to null, because both are read from the project.
                MainFrame.storeLayout(this.owner, MainFrame.getProject(this.owner).getSettings().getLayout());
                LocationPath currentPath = MainFrame.getProject(this.owner).getCurrentPath();
                if (currentPath != null  &&  MainFrame.getWatchRoot(this.owner).isActive()) {
                    PathPreferences.store (MainFrame.getWatchRoot(this.owner).getPreferences(), currentPath);
                }
            }

            MainFrame.getActionSource(this.owner).getProjectRegistry().remove (MainFrame.getProject(this.owner));

            FileWatchService.getInstance().unwatch (MainFrame.getWatchRoot(this.owner));

            MainFrame.getProject(this.owner).dispose();

            MainFrame.setProject(this.owner, (Monitor)null);
            MainFrame.setWorkingCopyState(this.owner, (WorkingCopyState)null);
            this.owner.getDetailsPanel().clear();
            MainFrame.getFileView(this.owner).reset();

            MainFrame.getRepositoryView(this.owner).getTreeTable().setRoot (null, true, false);
            MainFrame.getRepositoryView(this.owner).getTreeTable().getComponent().updateUI();

            MainFrame.getChangesView(this.owner).clear();

            MainFrame.getTitleUpdater(this.owner).setProject ((Monitor) null);
            MainFrame.getSearchView(this.owner).reset();
        }

        // Runs in every case so that the actions reflect a view that now has no project.
        MainFrame.getActionRegistry(this.owner).update();

        MainFrame.setProjectOpen(this.owner, false);
    }

    public boolean canClose (final Object nodeParam) {
        return MainFrame.getProject (owner) == nodeParam;
    }
    
    
    
    final MainFrame owner;
}
