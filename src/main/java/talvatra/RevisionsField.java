/*
 * Wraps a titled text field for entering revisions and converts between its text and revision
 * lists through RevisionRange2's format and parse methods. setRevisions turns each single revision
 * into a one-revision range, while setRevisionsRaw writes the given ranges as they are.
 * parseRevisions reports empty or invalid input as an ItemException tied to the text field, and
 * allowRanges is passed through to the parser.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

final class RevisionsField {

    private final TextFieldEditor textField;
    private final boolean allowRanges;

    public RevisionsField(String title, boolean allowRanges) {
        this.allowRanges = allowRanges;
        textField = new TextFieldEditor(title);
    }

    public ComponentPanel getTextField() {
        return textField;
    }

    public void setRevisions(List revisions) {
        if (revisions == null) {
            textField.setText("");
        } else {
            List ranges = new ArrayList();
            for (Object o : revisions) {
                Long revision = (Long)o;
                // Revisions 5 and 7 become the ranges 5 to 5 and 7 to 7 before formatting.
                ranges.add(new RevisionRange2(revision, revision));
            }

            textField.setText(RevisionRange2.formatRanges(ranges));
        }
    }

    public void setRevisionsRaw(List ranges) {
        if (ranges == null) {
            textField.setText(null);
        } else {
            textField.setText(RevisionRange2.formatRanges(ranges));
        }
    }

    public List parseRevisions() throws ItemException {
        String text = textField.getNonEmptyText();

        // A null result from getNonEmptyText is rejected with a prompt to enter revisions.
        if (text == null) {
            throw new ItemException(textField, "Please enter revisions to merge.");
        }
        try {
            return RevisionRange2.parseRanges(text, allowRanges);
        } catch (NumberFormatException e) {
            throw new ItemException(textField, e.getMessage());
        }
    }

}
