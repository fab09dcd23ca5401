/*
 * Shows the revision of a revision panel controller in a label and rebuilds the text whenever the
 * tree model it listens to refreshes it.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JLabel;

public final class RevisionLabel implements Refreshable {
    private final JLabel label;
    private final RevisionPanelController repository;
    private final TreeSelectionProvider source;

    public RevisionLabel(RevisionPanelController controller) {
        this.repository = Guard.requireNonNull(controller);
        label = new EllipsisLabel();

        source = controller.getTreeModel().getTreeModel();
        source.addListener(this);

        updateText();
    }

    public void refresh() {
        updateText();
    }

    public JComponent getComponent() {
        return label;
    }

    private void updateText() {
        if (repository == null) {
            label.setText("No repository");
        } else {
            // The text is HEAD when no revision is set, otherwise Revision N; a selected request
            // appends its resolved label, so revision 42 reads Revision 42 of followed by that
            // label.
            StringBuffer buffer = new StringBuffer();
            Long revision = repository.getRevision();
            if (revision == null) {
                buffer.append("HEAD");
            } else {
                buffer.append("Revision ").append(revision);
            }

            RevisionRequest request = source.getSelection();
            if (request != null) {
                Handler3 v = request.resolveRevision();
                buffer.append(" of ").append(RevisionLabelFormatter.INSTANCE.labelOf(v));
            }

            label.setText(buffer.toString());
        }
    }
}
