package talvatra;

/**
 * Brings the status bar in line with the owner's progress; at exactly 1.0 the panel is reset and
 * removed.
 */
class ProgressUpdater implements Runnable {

    final ProgressPanel2 owner;

    ProgressUpdater(ProgressPanel2 owner) {
        this.owner = owner;
    }

    public void run() {
        if (ProgressPanel2.getProgress(owner) == 1.0D) {
            ProgressPanel2.getProgressBar(owner).setValue(0);
            ProgressPanel2.getStatusLabel(owner).setText("");
            ProgressPanel2.getOwner(owner).remove(ProgressPanel2.getPanel(owner));
            ProgressPanel2.getOwner(owner).revalidate();
        } else {
            // Progress 0.0 to 1.0 becomes a whole percentage, rounded down: 0.457 shows 45%.
            int value = (int) (ProgressPanel2.getProgress(owner) * 100.0D);
            String text = ProgressPanel2.getMessage(owner) != null ? " - " + ProgressPanel2.getMessage(owner) : "";
            ProgressPanel2.getProgressBar(owner).setValue(value);
            ProgressPanel2.getStatusLabel(owner).setText(value + "%" + text);
            // Adds the panel only if it is not in the bar yet, so repeated updates do not add it
            // twice.
            if (ProgressPanel2.getPanel(owner).getParent() == null) {
                ProgressPanel2.getOwner(owner).addSouth(ProgressPanel2.getPanel(owner));
                ProgressPanel2.getOwner(owner).revalidate();
            }
        }
    }
}
