package talvatra;

/**
 * Repaints the owner on every refresh.
 */
class RepaintListener implements Refreshable6 {
    final EditorContainer owner;

    RepaintListener(EditorContainer owner) {
        this.owner = owner;
    }

    public void refresh() {
        owner.repaint();
    }
}
