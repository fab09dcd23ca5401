/*
 * Action that asks for a line number and moves the current editor there. Its enabled state depends
 * on whether the editor host has a current editor. The action registers with the host as a
 * listener and re-evaluates that state on construction and on each reload.
 */
package talvatra;

public final class GoToLineAction extends ConfirmableAction
                                                    implements Reloadable {

    private final PaneGroup editorHost;

    private final ActionSource source;

    private final ChangeAcceptor acceptor;

    public GoToLineAction(ViewFactory2 viewFactory, ChangeAcceptor acceptor, ActionSource source) {
        Guard.requireNonNull(viewFactory);
        Guard.requireNonNull(acceptor);
        Guard.requireNonNull(source);
        this.editorHost = viewFactory.getLinker();
        this.acceptor = acceptor;
        this.source = source;

        editorHost.addListener(this);
        updateEnabled();
    }

    public void run() {
        EditorContainer editor = editorHost.getCurrentEditor();
        // The host may have no editor even though the action ran, so this returns quietly.
        if (editor == null) {
            return;
        }

        // The dialog receives the editor's line count, which bounds the number the user can enter.
        NumberInputDialog dialog = new NumberInputDialog(acceptor, editor.getLineCount());
        if (!MessageDialogs.showDialog(dialog, source)) {
            return;
        }

        editor.setValue(dialog.getValue() - 1);
    }

    public void reload() {
        updateEnabled();
    }

    private void updateEnabled() {
        setEnabled(editorHost.getCurrentEditor() != null);
    }
}
