/*
 * Runs pasteFromClipboard on its panel, which installs it as the tree's paste action.
 */
package talvatra;

class FileBrowserPasteAction extends ConfirmableAction {

    final FileBrowserPanel owner;

    FileBrowserPasteAction(FileBrowserPanel owner) {
        this.owner = owner;
    }

    public void run() {
        owner.pasteFromClipboard();
    }

}
