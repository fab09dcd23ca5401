package talvatra;

class FlagResetRunnable implements Runnable {
    final EditorContainer owner;

    FlagResetRunnable(EditorContainer owner) {
        this.owner = owner;
    }

    /**
     * Clears the owner's key-pressed flag.
     */
    public void run() {
        EditorContainer.setUpdating(owner, false);
    }
}
