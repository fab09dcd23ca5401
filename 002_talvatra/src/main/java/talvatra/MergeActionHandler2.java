package talvatra;

import org.tmatesoft.svn.core.SVNException;

final class MergeActionHandler2 implements ChangeListener2 {

    private FixOptionsPanel optionPanel;

    public boolean isApplicable(SelectionState2 selection, Event selectedEntry) {
        FileEntry entry = selectedEntry.getSelectedEntry();
        // Only missing entries that have a URL qualify.
        return entry != null && entry.getUrl() != null
                && entry.getState() == NodeState.MISSING;
    }

    public void perform(Context context, Event selectedEntry, ActionSource source) {
        FileEntry selectedFile = selectedEntry.getSelectedEntry();
        Handler3 url = selectedFile.getUrl();
        // perform relies on isApplicable having passed and on a related entry existing.
        FileEntry relatedFile = selectedFile.getRelatedEntry();
        Handler3 relatedUrl = relatedFile.getUrl();

        Handler3 relatedUrlRoot;
        try {
            relatedUrlRoot = UrlResolver.resolveRootUrl(context.getProject().getClientManager(),
                    relatedFile.getFile());
        } catch (SVNException e) {
            // A failure to resolve is treated like a missing root and shown as an error.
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

        // The panel is reused, so options chosen earlier carry over to the next use.
        if (optionPanel == null) {
            optionPanel = new FixOptionsPanel();
        }

        optionPanel.setSwapAllowed(canBeSwapped);
        if (!MessageDialogs.showDialog(optionPanel, source)) {
            return;
        }

        FileCommand handler;
        if (optionPanel.isUnversionSelected()) {
            handler = new UnversionedConverter(selectedFile.getPath());
        } else {
            handler = new CopyMarkingOperation(
                    selectedFile.getPath());
        }

        Operations.execute(context.getProject(), handler, CommandSpec
                .create(FixCommandMessages.getCommandName()));
    }

    public void performOnSelection(Context context, SelectionState2 selection, ActionSource source) {
        // Only single-entry perform is supported, so this always throws.
        throw new UnexpectedStateException();
    }
}
