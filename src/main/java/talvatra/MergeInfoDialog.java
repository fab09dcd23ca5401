/*
 * Provides a dialog panel with a warning, some advice and a text area for Subversion merge info.
 * It rejects text that SVNKit's merge-info parser cannot parse. doWork runs the check on the
 * normalized text from getMergeInfo, and a parse failure becomes an ItemException on the text
 * area.
 */
package talvatra;

import java.awt.Dimension;

import javax.swing.JComponent;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.internal.util.SVNMergeInfoUtil;

final class MergeInfoDialog extends AbstractPanel2 {

    // Fields =================================================================

    private final TextAreaField mergeInfoField = new TextAreaField(MergeInfoTexts.getLabel());

    // Setup ==================================================================

    public MergeInfoDialog(ActionSource source) {
        super(new ModelWrapper(source));
        // Asks for a 400 by 200 preferred size for the text area while keeping its minimum size.
        SwingUtils.setPreferredSizeKeepingMinimum(mergeInfoField.getFieldComponent(), new Dimension(400, 200));
        setTitle(MergeInfoTexts.getTitle());
        initialize();
    }

    // Implemented ============================================================

    protected void doWork() throws ItemException {
        String mergeInfo = getMergeInfo();
        // Blank input is accepted without being parsed.
        if (mergeInfo == null) {
            return;
        }

        try {
            SVNMergeInfoUtil.parseMergeInfo(new StringBuffer(mergeInfo), null);
        } catch (SVNException ex) {
            throw new ItemException(mergeInfoField, ex.getMessage());
        }
    }

    protected JComponent createPanel() {
        FormLayoutBuilder builder = new FormLayoutBuilder();
        // Uses one filling column. Rows 0 and 2 hold the two wrapped texts, rows 1 and 3 are gaps,
        // and row 4 stretches to hold the text area.
        builder.addFillColumn();
        builder.addPreferredRow();
        builder.addGapRow();
        builder.addPreferredRow();
        builder.addGapRow();
        builder.addFillRow();
        builder.add(ImageFactory.createWrappedText(MergeInfoTexts.getWarning(), IconSet.getSystemFont(), 400), 0, 0);
        builder.add(ImageFactory.createWrappedText(MergeInfoTexts.getAdvice(), IconSet.getSmallSystemFont(), 400), 2, 0);
        builder.add(mergeInfoField.getComponent(), 4, 0);
        return builder.getContainer();
    }

    // Accessing ==============================================================

    public void setMergeInfo(String mergeInfo) {
        mergeInfoField.setText(mergeInfo);
    }

    /**
     * Returns the entered merge info with line separators normalized to "\n".
     */
    public String getMergeInfo() {
        String text = mergeInfoField.getNonEmptyText();
        if (text == null) {
            return null;
        }
        // The line separator is used as a regular expression. Where it is \r\n, each \r\n becomes
        // \n; where it is already \n, the text is unchanged.
        return text.replaceAll(System.getProperty("line.separator"), "\n");
    }
}
