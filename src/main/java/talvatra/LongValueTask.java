/*
 * Button action that reads a revision from the provider and copies it into the nullable long
 * editor each time the action runs.
 */
package talvatra;

class LongValueTask extends KeyboardActionButton {

    final RevisionProvider provider;
    final NullableLongEditor         target;

    LongValueTask(NullableLongEditor editor, RevisionProvider revisionProvider) {
        target = editor;
        provider = revisionProvider;
    }

    /**
     * A null revision leaves the editor's current value unchanged.
     */
    protected void performAction() {
        // The provider is asked afresh on every action, so the editor takes its latest revision.
        Long aValue = provider.getRevision();
        if (aValue != null) {
            target.setValue(aValue);
        }
    }

}
