/*
 * Shows a read-only dialog about a path's lock. It has a state line from LockStatus, then the
 * token, owner, creation time and expiry time from LockInfo, a needs-lock flag, and a comment
 * editor that cannot be edited. Each lock field gets null text when no lock is given, and dates
 * are formatted with the injected DateFormat.
 */
package talvatra;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.JComponent;

final class EntryInfoPanel extends ActionButtonPanel {

    private final Label revisionField;
    private final Label authorField;
    private final Label messageField;
    private final Label createdField;
    private final Label modifiedField;
    private final Label lockedField;
    private final FieldPanel logArea;
    private final DateFormat dateFormat;

    public EntryInfoPanel(String entryPath, LockStatus info, LockInfo lock, boolean active,
            RevisionSource revisionSource, ActionSource err, DateFormat dateFormat) {
        super();
        // Checked for null first because formatDate uses it for every date shown.
        this.dateFormat = Guard.requireNonNull(dateFormat);
        this.revisionField = Label.create(LockTexts.getStateLabel());
        this.authorField = Label.create(LockTexts.getTokenIdLabel());
        this.messageField = Label.create(LockTexts.getOwnerLabel());
        this.createdField = Label.create(LockTexts.getCreatedAtLabel());
        this.modifiedField = Label.create(LockTexts.getExpiresAtLabel());
        this.lockedField = Label.create(LockTexts.getNeedsLockLabel());
        this.logArea = OptionsPanel2.createMessageEditor(LockTexts.getCommentLabel(), true, revisionSource, err);
        setTitle(LockTexts.getLockTitle(entryPath));
        this.revisionField.setText(info.getDescription());
        this.authorField.setText(lock != null ? lock.getToken() : null);
        this.messageField.setText(lock != null ? lock.getOwner() : null);
        this.createdField.setText(lock != null ? formatDate(lock.getCreationDate()) : null);
        this.modifiedField.setText(lock != null ? formatDate(lock.getExpirationDate()) : null);
        // The active flag is shown as the fixed text Yes or No.
        this.lockedField.setText(active ? "Yes" : "No");
        this.logArea.setText2(lock != null ? lock.getComment() : null);
        // Editing is turned off after the text is loaded, so the comment can be read but not
        // changed.
        this.logArea.setEditable2(false);
    }

    protected JComponent createPanel() {
        // The labels sit in rows 0, 2, 4, 6, 8 and 10. The first gap is a paragraph gap, so the
        // state row stands apart from the rest. The comment editor starts at row 12 and spans into
        // the growing row 13.
        FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.addColumn();
        builder.addColumnGap();
        // Two layout columns, a fixed one and a fill column that takes the extra width, with a gap
        // between them; every field is added at column 0.
        builder.addFillColumn();
        builder.addRow();
        builder.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.addRowGap();
        builder.nextRowIndex();
        builder.nextResizeRowIndex();
        builder.add(this.revisionField, 0, 0);
        builder.add(this.authorField, 2, 0);
        builder.add(this.messageField, 4, 0);
        builder.add(this.createdField, 6, 0);
        builder.add(this.modifiedField, 8, 0);
        builder.add(this.lockedField, 10, 0);
        builder.add(this.logArea, 12, 0, 2, 1);
        return builder.build();
    }

    /**
     * A null date gives null text, the same value a missing lock passes to setText.
     */
    private String formatDate(Date date) {
        if (date == null) {
            return null;
        }
        return this.dateFormat.format(date);
    }
}
