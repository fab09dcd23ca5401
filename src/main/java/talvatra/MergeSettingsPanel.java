/*
 * Dialog panel for choosing a project root and, optionally, a trunk path and branch and tag path
 * patterns relative to it. loadParameters must run first: it stores the Entry to edit, picks the
 * layout or no-layout radio, fills the root choices with every path from top down to bottom, and
 * fills the fields. doWork checks the input with the same reads that onSuccess then repeats to
 * write into the stored Entry. With the no-layout radio selected, onSuccess clears the trunk and
 * the patterns instead.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

import org.tmatesoft.svn.core.SVNException;

public final class MergeSettingsPanel extends AbstractPanel2 {
    private final RadioButtonOption applyRadio;
    private final RadioButtonOption ignoreRadio;
    private final ModeSelector rootField;

    private final RepositoryPathField pathsEditor;
    private final TextFieldEditor sourceUrlsField;
    private final TextFieldEditor targetUrlsField;

    /**
     * Set by loadParameters and written only in onSuccess, so it is null until loadParameters
     * runs.
     */
    private Entry mergeParameters;

    public MergeSettingsPanel(ActionSource source) {
        super(new ModelWrapper(source));

        ButtonGroup modeSelectionGroup = new ButtonGroup();

        rootField = new ModeSelector(TagBranchLayoutTexts.getProjectRootLabel());
        rootField.initialize();
        applyRadio = new RadioButtonOption(TagBranchLayoutTexts.getUseLayoutLabel(), modeSelectionGroup);
        ignoreRadio = new RadioButtonOption(TagBranchLayoutTexts.getNoLayoutDescription(), modeSelectionGroup);

        pathsEditor = new RepositoryPathField(TagBranchLayoutTexts.getTrunkLabel());
        sourceUrlsField = new TextFieldEditor(TagBranchLayoutTexts.getBranchesLabel());
        sourceUrlsField.setColumnCount(15);
        targetUrlsField = new TextFieldEditor(TagBranchLayoutTexts.getTagsLabel());
        targetUrlsField.setColumnCount(15);

        // Ties the trunk, branches and tags fields to the apply-layout radio.
        Binder.bind(applyRadio, new Toggle2[]{
                Binder.bind(pathsEditor.getComponent()),
                Binder.bind(sourceUrlsField),
                Binder.bind(targetUrlsField)
        });

        setTitle(TagBranchLayoutTexts.getConfigureTitle());
        initialize();
    }

    protected void doWork() throws ItemException {
        // The root choices are the Handler3 items set by loadParameters; a null selection fails
        // with a message on the root field.
        Handler3 root = (Handler3) rootField.getText();
        if (root == null) {
            throw new ItemException(rootField, "Please enter the project root");
        }

        // Each read below throws ItemException on bad input, stopping at the first failing field.
        // The results go into a local entry; the stored one is updated in onSuccess.
        Entry mergeParameters = Entry.create();
        mergeParameters.setRoot(root);

        if (applyRadio.isSelected2()) {
            mergeParameters.setTrunkPath(readRevision(pathsEditor, root));
            mergeParameters.setBranchPatterns(parsePathList(sourceUrlsField, root));
            mergeParameters.setTagPatterns(parsePathList(targetUrlsField, root));
        }
    }

    protected JComponent createPanel() {
        MnemonicAssigner components = MnemonicAssigner.create();
        components.addItem(rootField);
        components.addItem(applyRadio);
        components.addItem(pathsEditor.getComponent());
        components.addItem(sourceUrlsField);
        components.addItem(targetUrlsField);
        components.addItem(ignoreRadio);

        components.finish();


        FormLayoutBuilder builder = new FormLayoutBuilder();
        // Four columns: a wide one, a regular one, a minor gap and a resizing one. Full-width
        // items start at column 0 and span all four, while the layout-specific items start at
        // column 1 and span three, which indents them under the apply radio.
        builder.nextWideColumnIndex();

        builder.nextColumnIndex();
        // Every help text wraps at this width.
        int width = 500;
        builder.nextMinorColumnIndex();

        builder.nextResizeColumnIndex();
        // seven rows separated by gaps, followed by a separator row
        builder.nextRowIndex();
        builder.addRowGap();
        builder.nextRowIndex();
        builder.addRowGap();
        builder.nextRowIndex();
        builder.addRowGap();
        builder.nextRowIndex();
        builder.addRowGap();
        builder.nextRowIndex();
        builder.addRowGap();
        builder.nextRowIndex();
        builder.addRowGap();
        builder.nextRowIndex();
        builder.addRowGap();
        builder.nextRowIndex();

        // Extra section spacing goes before the last row, row 16, which holds the no-layout radio;
        // the other add calls use the even rows 0 to 14, so the gap rows separate them.
        builder.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
        builder.nextRowIndex();
        builder.add(ImageFactory.createWrappedText(TagBranchLayoutTexts.getRepositoryLayoutHelp(), IconSet.getEmphasizedSystemFont(), width), 0, 0, 1, 4);
        builder.add(FormLayoutBuilder.editorRow(rootField), 2, 0, 1, 4);
        builder.add(applyRadio.getFieldComponent(), 4, 0, 1, 4);

        builder.add(ImageFactory.createWrappedText(TagBranchLayoutTexts.getRelativePathHelp(), IconSet.getSystemFont(), width), 6, 1, 1, 3);
        builder.add(pathsEditor.getComponent(), 8, 1);

        builder.add(ImageFactory.createWrappedText(TagBranchLayoutTexts.getMultiplePathsHelp(), IconSet.getSystemFont(), width), 10, 1, 1, 3);
        builder.add(sourceUrlsField, 12, 1);
        builder.add(targetUrlsField, 14, 1);

        builder.add(ignoreRadio.getFieldComponent(), 16, 0, 1, 4);

        return builder.getContainer();
    }

    protected void onSuccess() {
        Handler3 root = (Handler3) rootField.getText();
        mergeParameters.setRoot(root);

        if (applyRadio.isSelected2()) {
            try {
                mergeParameters.setTrunkPath(readRevision(pathsEditor, root));
                mergeParameters.setBranchPatterns(parsePathList(sourceUrlsField, root));
                mergeParameters.setTagPatterns(parsePathList(targetUrlsField, root));
            } catch (ItemException su) {
                // doWork performed the same reads first, so an ItemException here is treated as an
                // unexpected state.
                throw new UnexpectedStateException(su);
            }
        } else {
            // With no layout, the entry keeps only the root.
            mergeParameters.setTrunkPath(null);
            mergeParameters.setBranchPatterns(Collections.EMPTY_LIST);
            mergeParameters.setTagPatterns(Collections.EMPTY_LIST);
        }

        super.onSuccess();
    }

    public void loadParameters(Entry mergeParameters,
                               Handler3 top,
                               Handler3 bottom,
                               boolean recursive) {
        // Precondition: the entry's root must lie between top and bottom in the hierarchy, or
        // checkCondition fails.
        Guard.checkCondition(top.isAncestorOf(mergeParameters.getRoot())
                && mergeParameters.getRoot().isAncestorOf(bottom));

        this.mergeParameters = mergeParameters;

        // The layout radio is chosen when the entry already has a layout or recursive is true;
        // otherwise the no-layout radio is chosen.
        if (mergeParameters.isConfigured() || recursive) {
            applyRadio.refresh2();
        } else {
            ignoreRadio.refresh2();
        }

        ignoreRadio.setSelected(!mergeParameters.isConfigured() && !recursive);

        List items = new ArrayList();
        // Walks from bottom up through its parents until it reaches top, then reverses the list,
        // so the choices run from top down: top /a and bottom /a/b/c give [/a, /a/b, /a/b/c].
        while (!bottom.equals(top)) {
            items.add(bottom);
            bottom = bottom.parent();
        }
        items.add(top);
        Collections.reverse(items);

        Handler3 root = mergeParameters.getRoot();
        rootField.setItems(items);
        rootField.setSelectedItem3(root);

        pathsEditor.setValue(mergeParameters.getTrunkPath());
        sourceUrlsField.setText2(joinPaths(mergeParameters.getBranchPatterns()));
        targetUrlsField.setText2(joinPaths(mergeParameters.getTagPatterns()));
    }

    private static RepositoryPath readRevision(RepositoryPathField pathField,
                                               Handler3 targetBranch) throws ItemException {
        RepositoryPath revision = pathField.getRevision(false);
        try {
            // descend is called only to check that the path resolves under the root; an
            // SVNException becomes an ItemException on the field, carrying the exception's
            // message.
            targetBranch.descend(revision);
        } catch (SVNException e) {
            throw new ItemException(pathField.getComponent(), e.getMessage());
        }
        return revision;
    }

    private static String joinPaths(List list) {
        StringBuffer buffer = new StringBuffer();
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            RepositoryPath path = (RepositoryPath) iterator.next();
            String pathString = path.getPathString();

            // substring(1) drops the first character of each path string, and entries are joined
            // with a comma and a space to match the comma split in parsePathList: "/branches" and
            // "/b2" give "branches, b2".
            buffer.append(pathString.substring(1));
            if (iterator.hasNext()) {
                buffer.append(", ");
            }
        }

        return buffer.toString();
    }

    private static List parsePathList(FieldPanel field,
                                      Handler3 targetBranch)
            throws ItemException {
        String strings = field.getNonEmptyText();
        // A null from getNonEmptyText is rejected with a message naming the field's title.
        if (strings == null) {
            throw new ItemException(field,
                    "Please enter a path for " + field.getTitle());
        }
        List items = new ArrayList();
        for (Iterator iterator = Formatter2.tokenize(strings, ",", false)
                .iterator(); iterator.hasNext(); ) {
            // Each comma-separated piece is trimmed, so "a, b" yields "a" and "b".
            String pattern = ((String) iterator.next()).trim();
            if (!ChangeEntry2.isValidPath(pattern)) {
                throw new ItemException(field,
                        "'" + strings + "' is not valid path pattern.");
            }

            try {
                targetBranch.descend(
                        RepositoryPath.fromString(
                                pattern.replace('*', 'x').replace('?', 'x')));
            } catch (SVNException e) {
                throw new ItemException(field,
                        "'" + strings + "' is valid pattern for an URL.");
            }

            items.add(RepositoryPath.fromString(pattern));
        }

        return items;
    }
}
