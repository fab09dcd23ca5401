package talvatra;

import javax.swing.JComponent;

/**
 * Dialog that asks for SSH connection details; it shows the failure reason when one is given.
 */
public final class PageDialog extends ButtonPanelBase {
    private final PageEditor editor;
    private final JComponent view;
    private final ActionSource errorHandler;
    private final Credentials target;

    public PageDialog(Handler3 handler, Credentials credentials, String reason, EditorFactory factory, ActionSource errorHandler) {
        Guard.requireNonNull(handler);
        this.target = (Credentials) Guard.requireNonNull(credentials);
        this.errorHandler = (ActionSource) Guard.requireNonNull(errorHandler);
        this.editor = new PageEditor(factory, errorHandler);

        String info = handler.getName();
        String message = reason != null ? SshMessages.connectionFailedMessage(info, reason) : SshMessages.connectionDetailsMessage(info);
        // The message label wraps at 400 pixels.
        this.view = ImageFactory.createLabel(message, IconSet.defaultStyle(), 400);

        setTitle(SshMessages.sshConnectionTitle());

        // Editor values are loaded before the credentials are bound.
        this.editor.load();
        this.editor.bind(credentials);

        initialize();
    }

    protected JComponent buildContent() {
        FormLayoutBuilder builder = new FormLayoutBuilder();

        builder.startGrid();
        builder.rowSeparator();
        builder.titleSeparator();
        builder.rowSeparator();
        builder.add(this.view, 0, 0);
        builder.add(this.editor.buildPanel(new FlatItemList()), 2, 0);
        
        return builder.getContainer();
    }

    /**
     * On a commit error, the error is reported and the dialog stays open; super.apply runs only
     * after a successful commit.
     */
    protected void apply() {
        try {
            this.editor.commit(this.target);
        } catch (ItemException e) {
            new ModelWrapper(errorHandler).reportError(e);
            return;
        }

        super.apply();
    }

    protected void reset() {
        this.editor.clear();
    }
}
