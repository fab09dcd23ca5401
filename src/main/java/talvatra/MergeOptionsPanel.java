/*
 * Form for a merge between two sources. A ComparePanel picks the 'From' and 'To' locations and
 * revisions, a DiffOptionsPanel holds the whitespace, end-of-line and choice options, and two
 * labels show the target's local path and its URL. showRevision fills these from a node,
 * validateState rejects a pair that names the same source twice, and createDiffRequest combines
 * the selector's diff with the option flags into a MergeOperation.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JLabel;

import org.tmatesoft.svn.core.wc.SVNDiffOptions;

final class MergeOptionsPanel extends AbstractFileActionPanel {
    private final ComparePanel sourceSelector;
    private final DiffOptionsPanel options;
    private final Label mergeCommand;
    private final JLabel infoLabel;
    private final PatchUrlHistoryProvider contextProvider;

    public MergeOptionsPanel(ModelSource model, PatchUrlHistoryProvider contextProvider, PanelProvider panels, ServiceContext services, ViewContext2 v, ActionSource r) {
        super(model, r);
        this.contextProvider = contextProvider;
        sourceSelector = new ComparePanel(model.getRepository2(), services, v, r);
        options = new DiffOptionsPanel(panels, r);
        mergeCommand = Label.create(MergeStrings.getPathLabel());
        infoLabel = new EllipsisLabel();
        setTitle(MergeStrings.getTwoSourcesName());
    }

    protected void validateState() throws ItemException {
        // The selector is flushed first, then the diff is built from it using the current options.
        sourceSelector.flush();
        final DiffRequest diff = sourceSelector.createDiff(options.isWhitespaceIgnored(), options.getDiffOptions(), options.getContext());
        // Sources count as equal when the URLs match ignoring case, e.g. .../trunk and .../Trunk,
        // and the revisions match under equalsNullSafe; such a pair fails on the right pane.
        if (CompareUtils.compareIgnoreCase(diff.getSourceUrl().getUrl(), diff.getTargetUrl().getUrl()) == 0 && CompareUtils.equalsNullSafe((Object)diff.getSourceRevision(), (Object)diff.getTargetRevision())) {
            throw new ItemException(sourceSelector.getRightPane(), "Please select different merge sources 'From' and 'To'. To just merge a single revision use Modify|Merge.");
        }
    }

    protected void updateState(boolean isEditable) {
        sourceSelector.clearRevisions(isEditable);
        options.setEditable(isEditable);
    }

    // The form the dialog base calls.
    protected JComponent createPanel() {
        return buildComponent();
    }

    protected JComponent buildComponent() {
        // The selector registers its components with the assigner, and finish is called only after
        // all of them are registered.
        final MnemonicAssigner componentGroup = MnemonicAssigner.create();
        sourceSelector.registerWith(componentGroup);
        componentGroup.finish();
        final FormLayoutBuilder builder = new FormLayoutBuilder();
        // Columns and rows are declared before any add, and the add calls refer to these positions
        // by index, so changing a declaration shifts every placement after it.
        builder.nextWideColumnIndex();
        builder.nextColumnIndex();
        builder.nextMinorColumnIndex();
        builder.nextColumnIndex();
        builder.nextResizeColumnIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.nextRow();
        builder.nextRowIndex();
        builder.nextRow();
        builder.nextRowIndex();
        builder.add(sourceSelector.createPanel(new FlatItemList()), 0, 0, 1, 5);
        builder.add(LabelWithSeparator.create(MergeStrings.getDestinationLabel()), 2, 0, 1, 5);
        builder.add(mergeCommand, 4, 1, 1, 2);
        builder.add(new JLabel(MergeStrings.getPointsToPrefix()), 6, 3);
        builder.add(infoLabel, 6, 4);
        // The form layout and the diff options component are combined by ComparePanel.tabbed into
        // the returned component.
        return ComparePanel.tabbed(builder.getContainer(), options.createComponent());
    }

    public void showRevision(Node node) {
        sourceSelector.update(node, true, contextProvider.getOptions());
        // The path label shows the absolute local file for the node's kind, and infoLabel shows
        // the decoded URL of the node's source.
        mergeCommand.getLabel().setText(getContext().getContext().toFile(node.getKind()).getAbsolutePath());
        infoLabel.setText(node.getSource().getDecodedUrl());
    }

    /**
     * Each option is read once: ignoreFlag and eolIgnored go straight into the MergeOperation,
     * while whitespace, diff options and the choice mode go into the selector's diff.
     */
    public MergeOperation createDiffRequest(Node node) {
        final boolean ignoreWhitespace = options.isWhitespaceIgnored();
        final SVNDiffOptions diffOptions = options.getDiffOptions();
        final boolean ignoreFlag = options.isIgnoreFlagSet();
        final boolean eolIgnored = options.isEolIgnored();
        final ChoiceMode choice = options.getContext();
        return new MergeOperation(node.getKind(), sourceSelector.createDiff(ignoreWhitespace, diffOptions, choice), ignoreFlag, eolIgnored);
    }
}
