/*
 * Dialog asking for SSH connection details after a connection attempt. The constructor builds a
 * wrapped message, naming the failure reason when one is given, and an authentication panel loaded
 * from the passed credentials. createPanel stacks the message above that panel in one resizing
 * column. On close, the panel's values are saved back into the same Credentials object.
 */
package talvatra;

import javax.swing.JComponent;

public final class PageDialog extends ButtonPanelBase {
    private final SshAuthenticationPanel editor;
    private final JComponent view;
    private final ActionSource errorHandler;
    private final Credentials target;

    public PageDialog(Handler3 handler, Credentials credentials, String reason, TunnelSettings factory, ActionSource errorHandler) {
        Guard.requireNonNull(handler);
        this.target = Guard.requireNonNull(credentials);
        this.errorHandler = Guard.requireNonNull(errorHandler);
        this.editor = new SshAuthenticationPanel(factory, errorHandler);

        String info = handler.getName();
        // A null reason means there is no failure to report, so the plain details message is
        // shown.
        String message = reason != null ? SshMessages.connectionFailedMessage(info, reason) : SshMessages.connectionDetailsMessage(info);
        this.view = ImageFactory.createWrappedText(message, IconSet.getSystemFont(), 400);

        setTitle(SshMessages.sshConnectionTitle());

        this.editor.refreshRepositories();
        this.editor.loadCredentials(credentials);

        // initialize runs last, after view and editor are set, since createPanel reads both.
        initialize();
    }

    protected JComponent createPanel() {
        FormLayoutBuilder builder = new FormLayoutBuilder();

        builder.nextResizeColumnIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.add(this.view, 0, 0);
        builder.add(this.editor.buildPanel(new FlatItemList()), 2, 0);
        
        return builder.build();
    }

    /**
     * On a commit error, the error is reported and the dialog stays open; super.closeDialog runs only
     * after a successful commit.
     */
    protected void closeDialog() {
        try {
            this.editor.saveCredentials(this.target);
        } catch (ItemException e) {
            new ModelWrapper(errorHandler).reportError(e);
            return;
        }

        super.closeDialog();
    }

    protected void onShow() {
        // Marks invalid fields once the dialog shows, so problems are flagged before the user
        // edits.
        this.editor.markInvalidFields();
    }
}
