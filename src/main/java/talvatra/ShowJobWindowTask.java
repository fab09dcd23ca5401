/*
 * Creates the job window on first run and shows it on every run. The window is kept in the
 * JobHandle, so later runs reuse it instead of building another one.
 */
package talvatra;

import java.awt.Component;

/**
 * Shows the job window with a "TalvaTra - " title prefix.
 */
class ShowJobWindowTask implements Runnable {
    final String title;
    final JobHandle owner;

    ShowJobWindowTask(final JobHandle jira, final String title) {
        this.owner = jira;
        this.title = title;
    }

    public void run() {
        if (JobHandle.getWindow(owner) == null) {
            // A new window is initialized, gets a FrameChildrenRegistry and is centered only once,
            // when first created.
            JobHandle.setWindow(owner, new MainWindow2(JobHandle.getSettings(owner), JobHandle.getModel(owner)));
            JobHandle.getWindow(owner).initialize();
            new FrameChildrenRegistry(JobHandle.getWindow(owner));
            SwingUtils.centerOnScreen((Component) JobHandle.getWindow(owner));
        }

        JobHandle.getWindow(owner).setVisible(true);
        AlwaysOnTopHelper.flashWindow(JobHandle.getWindow(owner));
        // The title is reset on every run, so the latest task's title replaces the previous one.
        JobHandle.getWindow(owner).setTitle("TalvaTra - " + title);
    }
}
