/*
 * Closes the main frame's project view on the event thread: after the generic close it disposes
 * the view controller and, only when a project is open, stops refresh work, saves the layout,
 * stops file watching and clears the project, working-copy state, tree and output.
 */
package talvatra;

/**
 * Override the generic closer to perform actions related to project close.
 */
final class ProjectViewCloser extends FrameChildrenRegistry {

    public ProjectViewCloser (final MainFrame owner) {
        super (owner);

        this.owner = owner;
    }

    public void refresh () {
        MainFrame.getLogger().info ("Close view with project " + (MainFrame.getProject(this.owner) != null ? MainFrame.getProject(this.owner).getName() : "null"));

        EdtCheck.assertEdt ();

        super.refresh ();

        MainFrame.getViewController(this.owner).dispose ();

        if (MainFrame.getProject(this.owner) != null) {
            MainFrame.refreshThreadOf(this.owner).cancelAll();

            {
                // The layout is stored before the project is set to null, because it is read from
                // the project.
                MainFrame.doSaveLayout(this.owner, MainFrame.getProject(this.owner).getSettings().getUiSettings());
            }


            // Runs before the working-copy state is cleared, because it is given that state.
            FileWatchService.getInstance().unwatch (MainFrame.workingCopyStateOf(this.owner));


            MainFrame.assignProject(this.owner, (Monitor)null);
            MainFrame.assignWorkingCopyState(this.owner, (WorkingCopyState)null);

            MainFrame.treePanelOf(this.owner).getTreeView().setContentWithRoot (null, true, false);
            MainFrame.treePanelOf(this.owner).getTreeView().getTree().updateUI();

            MainFrame.outputPaneOf(this.owner).disable();

            MainFrame.projectControllerOf(this.owner).setProject ((Monitor) null);
        }

        // Listeners are notified and the loaded flag dropped even when no project was open.
        MainFrame.broadcasterOf(this.owner).fireEvents();

        MainFrame.assignProjectLoaded(this.owner, false);
    }

    public boolean canClose (final Object nodeParam) {
        // Identity comparison: only the project object currently shown can be closed.
        return MainFrame.getProject (owner) == nodeParam;
    }
    
    
    
    final MainFrame owner;
}
