/*
 * Runnable that brings a DockedProgressPanel's display in line with its current progress value,
 * read through static accessors of that class.
 */
package talvatra;

class ProgressUpdater implements Runnable {

    final DockedProgressPanel owner;

    ProgressUpdater(DockedProgressPanel owner) {
        this.owner = owner;
    }

    public void run() {
        // Exactly 1.0 counts as finished: the bar and label are reset and the panel is removed.
        if (DockedProgressPanel.getProgress(owner) == 1.0D) {
            DockedProgressPanel.getProgressBar(owner).setValue(0);
            DockedProgressPanel.getStatusLabel(owner).setText("");
            DockedProgressPanel.getOwner(owner).remove(DockedProgressPanel.getPanel(owner));
            DockedProgressPanel.getOwner(owner).revalidate();
        } else {
            // Progress 0.437 becomes 43 on the bar, shown as "43% - msg" or just "43%" when there
            // is no message. The panel is docked south only if it has no parent yet.
            int value = (int) (DockedProgressPanel.getProgress(owner) * 100.0D);
            String text = DockedProgressPanel.getMessage(owner) != null ? " - " + DockedProgressPanel.getMessage(owner) : "";
            DockedProgressPanel.getProgressBar(owner).setValue(value);
            DockedProgressPanel.getStatusLabel(owner).setText(value + "%" + text);
            if (DockedProgressPanel.getPanel(owner).getParent() == null) {
                DockedProgressPanel.getOwner(owner).addSouth(DockedProgressPanel.getPanel(owner));
                DockedProgressPanel.getOwner(owner).revalidate();
            }
        }
    }
}
