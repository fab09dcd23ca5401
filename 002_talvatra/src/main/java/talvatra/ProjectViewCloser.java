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

        MainFrame.getViewController(this.owner).dispose ();

        if (MainFrame.getProject(this.owner) != null) {
            MainFrame.refreshThreadOf(this.owner).cancelAll();

            {
                // The layout and the current path are stored before the project is disposed and
                // set to null, because both are read from the project.
                MainFrame.doSaveLayout(this.owner, MainFrame.getProject(this.owner).getSettings().getUiSettings());
                LocationPath currentPath = MainFrame.getProject(this.owner).getCurrentPath();
                if (currentPath != null  &&  MainFrame.getWatchRoot(this.owner).isActive()) {
                    PathPreferences.store (MainFrame.getWatchRoot(this.owner).getPreferences(), currentPath);
                }
            }

            MainFrame.getActionSource(this.owner).getProjectRegistry().remove (MainFrame.getProject(this.owner));

            FileWatchService.getInstance().unwatch (MainFrame.workingCopyStateOf(this.owner));

            MainFrame.getProject(this.owner).dispose();

            MainFrame.assignProject(this.owner, (Monitor)null);
            MainFrame.assignWorkingCopyState(this.owner, (WorkingCopyState)null);
            this.owner.getDetailsPanel().clear();
            MainFrame.getFileView(this.owner).reset();

            MainFrame.treePanelOf(this.owner).getTreeView().setContentWithRoot (null, true, false);
            MainFrame.treePanelOf(this.owner).getTreeView().getTree().updateUI();

            MainFrame.outputPaneOf(this.owner).disable();

            MainFrame.projectControllerOf(this.owner).setProject ((Monitor) null);
            MainFrame.getSearchView(this.owner).reset();
        }

        // Runs in every case so that the actions reflect a view that now has no project.
        MainFrame.broadcasterOf(this.owner).fireEvents();

        MainFrame.assignProjectLoaded(this.owner, false);
    }

    public boolean canClose (final Object nodeParam) {
        return MainFrame.getProject (owner) == nodeParam;
    }
    
    
    
    final MainFrame owner;
}
