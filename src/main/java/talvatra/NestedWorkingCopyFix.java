/*
 * Action for a single selected nested working-copy root that has a URL. perform looks up the
 * repository root URL for the parent of the selection; if none is found or the lookup throws, it
 * shows an error and stops. It then shows an option panel, created once and reused. The panel's
 * option is enabled only when the URLs of both the selection and its parent lie below that root.
 * Depending on the choice, it runs an UnversionedConverter or a CopyMarkingOperation on the
 * selection's source as a named command. The overload taking a SelectionState2 always throws.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

final class NestedWorkingCopyFix implements ActionDefinition {

    private OptionPanel optionPanel;

    /**
     * Enabled exactly when applicable.
     */
    public boolean isEnabled(SelectionState2 selection, Event selectedEntry) {
        return isApplicable(selection, selectedEntry);
    }

    public boolean isApplicable(SelectionState2 selection, Event selectedEntry) {
        Fetcher entry = selectedEntry.getSingleSelection();
        // Only nested working-copy roots (a directory with an admin area of its own) that have a
        // URL qualify: they are what both fixes work on.
        return entry != null && entry.getUrl() != null
                && entry.getState() == NodeState.NESTED_ROOT;
    }

    public void perform(ViewContext context, Event selectedEntry, ActionSource source) {
        Fetcher selectedFile = selectedEntry.getSingleSelection();
        Handler3 url = selectedFile.getUrl();
        Fetcher relatedFile = selectedFile.getParent();
        Handler3 relatedUrl = relatedFile.getUrl();

        Handler3 relatedUrlRoot;
        try {
            // An SVNException is treated like a missing root, so both lead to the same error
            // dialog.
            relatedUrlRoot = UrlResolver.getUrlOf(context.getWorkspace().getContext(),
                    relatedFile.getSource2());
        } catch (SVNException e) {
            relatedUrlRoot = null;
        }

        if (relatedUrlRoot == null) {
            MessageDialogs.showError(FixCommandMessages.getCommandName(),
                    FixCommandMessages.getRootNotFoundMessage(),
                    FixCommandMessages.getRootNotFoundDetails(), source);
            return;
        }

        // Swapping is only offered if both URLs lie below the repository root
        boolean canBeSwapped = url != null
                && relatedUrl != null && relatedUrlRoot.contains(url)
                && relatedUrlRoot.contains(relatedUrl);

        if (optionPanel == null) {
            optionPanel = new OptionPanel();
        }

        // Updated on every run, since the reused panel keeps the previous invocation's setting
        // otherwise.
        optionPanel.setEnabledOption(canBeSwapped);
        if (!MessageDialogs.showDialog(optionPanel, source)) {
            return;
        }

        CommandHandler handler;
        // With the disabled choice, the selection's source goes to UnversionedConverter; otherwise
        // CopyMarkingOperation handles it.
        if (optionPanel.isDisabledSelected()) {
            handler = new UnversionedConverter(selectedFile.getSource2());
        } else {
            handler = new CopyMarkingOperation(
                    selectedFile.getSource2());
        }

        Operations.execute(context.getWorkspace(), handler, CommandSpec
                .create(FixCommandMessages.getCommandName()));
    }

    /**
     * This action only supports the Event-based perform.
     */
    public void perform(ViewContext context, SelectionState2 selection, ActionSource source) {
        throw new UnexpectedStateException();
    }
}
