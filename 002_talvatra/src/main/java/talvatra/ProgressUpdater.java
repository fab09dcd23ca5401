package talvatra;

/**
 * Brings the status bar in line with the owner's progress; at exactly 1.0 the panel is reset and
 * removed.
 */
class ProgressUpdater implements Runnable {

    final ProgressIndicator owner;

    ProgressUpdater(ProgressIndicator owner) {
        this.owner = owner;
    }

    public void run() {
        if (ProgressIndicator.getProgress(owner) == 1.0D) {
            ProgressIndicator.getProgressBar(owner).setValue(0);
            ProgressIndicator.getProgressLabel(owner).setText("");
            ProgressIndicator.getStatusBar(owner).remove(ProgressIndicator.getProgressPanel(owner));
            ProgressIndicator.getStatusBar(owner).revalidate();
        } else {
            // Progress 0.0 to 1.0 becomes a whole percentage, rounded down: 0.457 shows 45%.
            int value = (int) (ProgressIndicator.getProgress(owner) * 100.0D);
            String text = ProgressIndicator.getMessage(owner) != null ? " - " + ProgressIndicator.getMessage(owner) : "";
            ProgressIndicator.getProgressBar(owner).setValue(value);
            ProgressIndicator.getProgressLabel(owner).setText(value + "%" + text);
            // Adds the panel only if it is not in the bar yet, so repeated updates do not add it
            // twice.
            if (ProgressIndicator.getProgressPanel(owner).getParent() == null) {
                ProgressIndicator.getStatusBar(owner).addComponent(ProgressIndicator.getProgressPanel(owner));
                ProgressIndicator.getStatusBar(owner).revalidate();
            }
        }
    }
}
