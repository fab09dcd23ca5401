package talvatra;

/**
 * Registered under the tree's "paste" key. It forwards to the panel's clipboard handling.
 */
class PasteAction2 extends ConfirmableAction {

    final FileBrowserPanel owner;

    PasteAction2(FileBrowserPanel owner) {
        this.owner = owner;
    }

    public void run() {
        owner.pasteFromClipboard();
    }

}
