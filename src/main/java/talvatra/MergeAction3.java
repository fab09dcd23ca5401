/*
 * Action that looks up an author through a revision log browser and inserts it into the field's
 * text, replacing the current text selection.
 */
package talvatra;

final class MergeAction3 extends ConfirmableAction {

    private final FieldPanel owner;
    private final RevisionLogBrowser mergeModel;
    private final RevisionedItem revisionInfo;
    private final TreeSelectionContext resultHolder;

    public MergeAction3(
            final FieldPanel owner,
            final ModelListener listener,
            final ViewContext2 view,
            final ActionSource handler) {
        this.owner = owner;
        this.revisionInfo = view.getSettings();
        this.resultHolder = new TreeSelectionContext(view);

        this.mergeModel =
            RevisionLogBrowser.create
            (
                this.resultHolder,
                view,
                listener,
                handler,
                null
            );

        setName(CommitStrings.getFromLogLabel());
        setShortDescription("");
    }

    @Override
    public void run() {
        // Sets the TreeSelectionContext that the browser was created with to the revision from the
        // view settings, and only then queries the browser.
        this.resultHolder.setSelection(this.revisionInfo.getRevision());

        final String s = this.mergeModel.getAuthor();
        // A null author leaves the text unchanged.
        if (s != null) {
            this.owner.getTextComponent().replaceSelection(s);
        }
    }
}
