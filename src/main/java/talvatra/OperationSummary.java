/*
 * Dialog panel that collects copy or move settings for one or more source entries and describes
 * the pending operation in English. The constructor requires a valid license and a non-empty
 * source list, remembers the entry when exactly one is given, prefills the target directory and
 * binds the move option and target field to a TextBinding. Move changes rename the OK action,
 * getDisplayName builds a summary such as a rename or copy sentence from the current state, and
 * doWork refuses to move a single source onto its own path.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

/** Specifies the copy or move options to use. */
final class OperationSummary extends AbstractPanel2 implements Labelled, ChangeSetListener {
    private final BooleanPreference moveOption;
    private final Label label;
    private final BooleanPreference forceOption;
    private final DirectoryField targetField;
    private final FieldPanel summary;
    private final CheckBox revisionPanel;
    private final List sources;
    /**
     * Set only when exactly one entry is given; the branches below treat null as the
     * several-sources case.
     */
    private final ChangeEntry2 singleSource;
    /**
     * Holds the constructor's target argument; every entry path is resolved against it for
     * display.
     */
    private final RepositoryPath sourceUrl;
    private final Long revision;

    public OperationSummary(List sources, RepositoryPath source, RepositoryPath target, Long revision, boolean move, RevisionSource settings, ActionSource registry) {
        super(new ModelWrapper(registry));
        Guard.checkCondition(License.getCurrent().isValid());
        Guard.checkCondition(sources != null && sources.size() > 0);

        this.sources = sources;
        this.singleSource = sources.size() == 1 ? (ChangeEntry2)sources.get(0) : null;
        this.sourceUrl = Guard.requireNonNull(target);
        this.revision = revision;
        this.moveOption = BooleanPreference.create(CopyMoveStrings.getCopyMoveTitle(), CopyMoveStrings.getCopyActionName(), CopyMoveStrings.getMoveActionName(), false);
        this.moveOption.setValue(move);
        this.label = Label.create(CopyMoveStrings.getSourcePathLabel());
        this.label.setColumns(30);
        // Shows the single entry's display path, or a count such as "3 files" for several entries.
        this.label.setText(singleSource != null ? PathUtils.getDisplayPath(singleSource) : (sources.size()) + " files");
        this.forceOption = BooleanPreference.create(null, CopyMoveStrings.getForceText(), CopyMoveStrings.getForceToolTip(), false);
        this.forceOption.setValue(false);
        // Flag is set only when the single source is itself a RepositoryPath; with several sources
        // singleSource is null and instanceof yields false.
        this.forceOption.setFlag(singleSource instanceof RepositoryPath);
        this.targetField = new DirectoryField(CopyMoveStrings.getDestinationPathLabel());
        this.targetField.getModel().setColumnCount(30);

        // With a source and one entry, the target starts as the source itself when both paths
        // match, otherwise as the source resolved with the entry's name; only then is the last
        // component selected.
        if (source != null && singleSource != null) {
            if (CompareUtils.equalsNullSafe((Object) source.getPath(), (Object) singleSource.getPath())) {
                this.targetField.setDirectory(source);
            } else {
                this.targetField.setDirectory(RepositoryPath.resolve(source, singleSource.getName()));
            }

            this.targetField.selectLastComponent();
        } else {
            // Otherwise the field shows the source unchanged, which may be null.
            this.targetField.setDirectory(source);
        }

        this.summary = OptionsPanel2.createDefaultEditor(true, settings, registry);
        this.revisionPanel = new CheckBox(CopyMoveStrings.getRevisionText());
        // The revision check box is usable and ticked only when a revision was supplied.
        this.revisionPanel.setEnabled(revision != null);
        this.revisionPanel.setSelected2(revision != null);

        setTitle(CopyMoveStrings.getCopyMoveTitle());
        // Called here so the OK action's name matches the initial move value before any listener
        // is attached.
        updateOkButton();

        final TextBinding binding = new TextBinding(this.summary, this);
        binding.acceptVisitor(this.moveOption);
        binding.acceptChanges(this.targetField.getField());
        binding.refresh();

        // Listeners are added last, so the setValue calls above do not reach onTargetChanged.
        this.moveOption.addChangeListener(this);
        this.forceOption.addChangeListener(this);
    }

    public void onTargetChanged(ChangeEvent2 changeEvent) {
        // The event is compared by identity with the option objects; a move change renames the OK
        // action, a force change shows the target field.
        if (changeEvent == this.moveOption) {
            updateOkButton();
        } else if (changeEvent == this.forceOption) {
            this.targetField.getModel().show(true);
        }
    }

    public String getDisplayName() {
        final ChangeEntry2 target = getTarget();
        // Returns null while the target field yields no entry; otherwise the target is resolved
        // against sourceUrl for the single-source sentences.
        if (target == null) {
            return null;
        }

        final RepositoryPath targetUrl = RepositoryPath.resolve(sourceUrl, target.getPath());

        if (isMove()) {
            // Several sources are listed by display path in English list form, followed by the
            // target's display path; the copy branch below mirrors this.
            if (singleSource == null) {
                final List names = getFileNames();
                final StringBuffer result = new StringBuffer();
                result.append("Moved ");
                Formatter2.appendEnglishList(names, result);
                result.append(" to ");
                result.append(PathUtils.getDisplayPath(target));
                result.append(".");

                return result.toString();
            }

            final RepositoryPath oldUrl = RepositoryPath.resolve(sourceUrl, singleSource.getPath());

            // A single move within the same parent reads as a rename, e.g. a.txt to b.txt in one
            // folder gives "Renamed a.txt", its display path in parentheses when it has a parent,
            // then " to b.txt.".
            if (CompareUtils.equalsNullSafe(oldUrl.getParent(), targetUrl.getParent())) {
                final StringBuffer result = new StringBuffer();
                result.append("Renamed ");
                result.append(oldUrl.getName());
                if (oldUrl.getParent() != null) {
                    result.append(" (");
                    result.append(PathUtils.getDisplayPath(oldUrl));
                    result.append(")");
                }
                result.append(" to ");
                result.append(targetUrl.getName());
                result.append(".");

                return result.toString();
            } else {
                final StringBuffer result = new StringBuffer();
                result.append("Moved ");
                result.append(PathUtils.getDisplayPath(oldUrl));
                result.append(" to ");
                result.append(PathUtils.getDisplayPath(targetUrl));
                result.append(".");

                return result.toString();
            }
        } else {
            if (singleSource == null) {
                final List names = getFileNames();
                final StringBuffer result = new StringBuffer();
                result.append("Copied ");
                Formatter2.appendEnglishList(names, result);
                result.append(" to ");
                result.append(PathUtils.getDisplayPath(target));
                result.append(".");

                return result.toString();
            }

            final RepositoryPath oldUrl = RepositoryPath.resolve(sourceUrl, singleSource.getPath());

            // Copying one entry onto its own URL is described as a copy to HEAD, e.g. with
            // revision 12: "Copied <path>, revision 12, to HEAD.".
            if (CompareUtils.equalsNullSafe(oldUrl, targetUrl)) {
                final StringBuffer result = new StringBuffer();
                result.append("Copied ");
                result.append(PathUtils.getDisplayPath(oldUrl));
                appendRevision(result);
                result.append(" to HEAD.");

                return result.toString();
            } else {
                final StringBuffer result = new StringBuffer();
                result.append("Copied ");
                result.append(PathUtils.getDisplayPath(oldUrl));
                appendRevision(result);
                result.append(" to ");
                result.append(PathUtils.getDisplayPath(targetUrl));
                result.append(".");

                return result.toString();
            }
        }
    }

    /**
     * A move is refused with an error bound to the target field when the single source's path
     * equals the target path; a copy to the same path passes.
     */
    protected void doWork() throws ItemException {
        final RepositoryPath target = this.targetField.requireDirectory(true);

        if (this.singleSource != null && CompareUtils.equalsNullSafe((Object) this.singleSource.getPath(), (Object) target.getPath()) && isMove()) {
            throw new ItemException(this.targetField.getModel(), CopyMoveStrings.getDifferentTargetMessage(), CopyMoveStrings.getMoveHintMessage());
        }
    }

    protected JComponent createPanel() {
        // All controls are registered before assign is called once.
        final MnemonicAssigner assigner = MnemonicAssigner.create();
        this.moveOption.addTo(assigner);
        assigner.add(this.label);
        this.forceOption.addTo(assigner);
        assigner.addEditor(this.targetField.getModel());
        assigner.add(this.summary);
        assigner.add(this.revisionPanel);
        assigner.assign();

        final FormLayoutBuilder form = new FormLayoutBuilder();
        form.addFillColumn();
        form.addRow();
        form.addPreferredRow();
        form.addRow();
        form.nextRelatedRowIndex();
        form.addRow();
        form.addPreferredRow();
        form.addRow();
        form.nextRelatedRowIndex();
        form.addRow();
        form.addPreferredRow();
        form.rowAt(DialogSpaces.getCurrent().getRelatedSpacing());
        form.nextRelatedRowIndex();
        form.addRow();

        form.add(this.moveOption.getComponent(), 0, 0);
        form.add(this.label.getComponent(), 2, 0);
        form.add(this.forceOption.getComponent(), 4, 0);
        form.add(this.summary.getComponent(), 10, 0);
        form.add(this.summary.getLabelComponent(), 8, 0, 1, 1, true, true, true, false);
        form.add(this.targetField.getModel().getFieldComponent(), 6, 0);
        form.add(this.revisionPanel.getComponent(), 12, 0, 1, 1, true, true, true, false);

        return form.getContainer();
    }

    /**
     * Each time the panel is shown the target field is shown again, after the default handling.
     */
    protected void onShow() {
        super.onShow();
        targetField.getModel().show(true);
    }

    /**
     * isPreview reads the force option, and isApproved below reads the revision check box.
     */
    public boolean isPreview() {
        return this.forceOption.isSelected();
    }

    public ChangeEntry2 getTarget() {
        // Reparses the field on each call rather than keeping a value.
        return this.targetField.reparse();
    }

    public String getSourceText() {
        return this.summary.getText();
    }

    public boolean isApproved() {
        return this.revisionPanel.isSelected();
    }

    public boolean isMove() {
        return this.moveOption.isSelected();
    }

    private void updateOkButton() {
        getOkAction().setName(isMove() ? CopyMoveStrings.getMoveActionName() : CopyMoveStrings.getCopyActionName());
    }

    /**
     * Resolves each entry against sourceUrl and keeps its display path, in source order.
     */
    private List getFileNames() {
        final List names = new ArrayList(sources.size());

        for (Iterator iterator = sources.iterator(); iterator.hasNext();) {
            ChangeEntry2 entry = (ChangeEntry2) iterator.next();

            names.add(PathUtils.getDisplayPath(RepositoryPath.resolve(sourceUrl, entry.getPath())));
        }

        return names;
    }

    /**
     * Appends nothing without a revision, otherwise e.g. ", revision 12," so the following " to"
     * reads on.
     */
    private void appendRevision(StringBuffer result) {
        if (revision == null) {
            return;
        }

        result.append(", revision ");
        result.append(revision.longValue());
        result.append(",");
    }
}
