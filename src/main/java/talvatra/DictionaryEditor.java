package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;

/**
 * Form editor for one spell-checker dictionary entry, with a name, official files, a match mode
 * and an optional personal file.
 */
final class DictionaryEditor implements ListItemEditor {
    private static final RuleFilter BEST_MATCH_ONLY = new RuleFilter(SpellCheckerText.getBestMatchOnlyLabel());
    private static final RuleFilter ALL_AT_ONCE = new RuleFilter(SpellCheckerText.getAllAtOnceLabel());

    private final TextFieldEditor nameField;
    private final FileListDialog fileList;
    private final ActionButton modeSelector;
    private final FileChooserField fileChooser;

    private final SelectionController pageHandlers;

    private final RowAction layoutHelper;
    private final ActionSource parentFrame;

    /**
     * Both arguments are required. The table controller is built before the form fields and gets
     * this editor as its listener.
     */
    public DictionaryEditor(ChangeAcceptor changeAcceptor, ActionSource parent) {
        Guard.requireNonNull(changeAcceptor);
        Guard.requireNonNull(parent);

        this.parentFrame = parent;

        List renderer = new ArrayList();
        renderer.add(new EntryLabelRenderer());
        renderer.add(new FileListRenderer());
        pageHandlers = SelectionController.refreshedOf(renderer);
        layoutHelper = RowAction.create(pageHandlers.getModel(), this, changeAcceptor);

        nameField = new TextFieldEditor("Name");

        FileResolver selector =
            FileChooserBase.create(new FilePatternList("Dictionary Files", "*.dic"),
                                               new FileReadabilityChecker("Select Dictionary File", parent),
                                               null, Messages.getSelectFileTitle());

        fileList = FileListDialog.create(
            SpellCheckerText.getOfficialFilesLabel(),
            selector,
            parent);

        modeSelector = ActionButton.create(SpellCheckerText.getUseLabel());
        modeSelector.addOption(BEST_MATCH_ONLY);
        modeSelector.addOption(DictionaryEditor.ALL_AT_ONCE);

        fileChooser = new FileChooserField(
                                    SpellCheckerText.getPersonalFileLabel(), selector, parent);

        // Starts with an empty selection, so getState never returns a missing set.
        pageHandlers.setSelection(new ObservableList());
    }

    /**
     * Only asks for initial focus on the name field and releases nothing.
     */
    public void close() {
        nameField.setFocused(true);
    }

    /**
     * Clears every field. The mode falls back to best-match-only, the same choice populate makes
     * when isBestMatchOnly is true.
     */
    public void reset() {
        nameField.setValue(null);
        fileList.setFiles(Collections.EMPTY_LIST);
        modeSelector.setValue((Object) BEST_MATCH_ONLY);
        fileChooser.setSelectedFile((File) null);
    }

    public ObservableList getSelection() {
        return pageHandlers.getSelection();
    }

    public void populate(FileSourceSettings dictionary) {
        nameField.setValue(dictionary.getName());
        fileList.setFiles(dictionary.getOfficialFiles());
        // The mode is stored as a boolean and shown as one of the two shared option objects.
        modeSelector.setValue(dictionary.isUseOnlyBestOfficial()? (Object) BEST_MATCH_ONLY : (Object) ALL_AT_ONCE);
        fileChooser.setSelectedFile(dictionary.getPersonalFile());
    }

    /**
     * Writes into the given entry, or into a new one when it is null. Nothing is written unless
     * every check passes, so a thrown ItemException leaves the entry untouched.
     */
    public FileSourceSettings buildEntry(FileSourceSettings dictionary) throws ItemException {
        if (dictionary == null) dictionary = new FileSourceSettings();

        String name = nameField.getTextOrNull();
        if (name == null)
            throw new ItemException(nameField, "Please enter a name.");

        List files = fileList.getFiles();
        // Validates before the empty check, so problems in the listed files are reported first.
        fileList.validateFiles(files);

        if (files.isEmpty())
            throw new ItemException(fileList, "Please enter at least one file.");

        // A null personal file is allowed and is stored as null.
        File personal = fileChooser.getSelectedFile();
        if (personal != null) {
            if (personal.exists()) {
                if (!personal.isFile())
                    throw new ItemException(fileChooser, "'" + personal.getAbsolutePath() + "' is no file.");
            }
            else {
                // file does not exist
                if (!MessageDialogs.confirm(SpellCheckerText.getSpellCheckerTitle(),
                                                       "The file '" + personal.getAbsolutePath() + "' does not " +
                                                       "exist. Should it be created?",
                                                       "Click '" + Messages.getCancel() + "' to specify a different file.",
                                                       "Create", false, parentFrame))
                    throw new ItemException(fileChooser, null);

                // create directory if not yet existing
                File parentDir = personal.getParentFile();
                // mkdirs is called only when the parent is not already a directory.
                if (!parentDir.isDirectory() && !parentDir.mkdirs()) {
                    MessageDialogs.showWarningDialog(SpellCheckerText.getSpellCheckerTitle(),
                                              "Could not create the directory '" + parentDir.getAbsolutePath() + "'.",
                                              "Maybe you don't have the necessary permissions?", parentFrame);
                    throw new ItemException(fileChooser, null);
                }

                // createNewFile returning false is not treated as an error. Only an IOException
                // aborts.
                try {
                    personal.createNewFile();
                }
                catch (IOException ex) {
                    MessageDialogs.showWarningDialog(SpellCheckerText.getSpellCheckerTitle(),
                                              "Could not create the file '" + personal.getAbsolutePath() + "'.",
                                              "Maybe you don't have the necessary permissions?", parentFrame);
                    throw new ItemException(fileChooser, null);
                }
            }
        }

        dictionary.setName(name);
        dictionary.setOfficialFiles(files);
        // The mode is compared by identity against the shared option constant.
        dictionary.setUseOnlyBestOfficial(modeSelector.getValue() == BEST_MATCH_ONLY);
        dictionary.setPersonalFile(personal);
        return dictionary;
    }

    /**
     * Throws when the given entry already has the name typed into the field. An empty (null) name
     * is left for buildEntry to report.
     */
    public void checkNameUnique(FileSourceSettings dictionary) throws ItemException {
        String name = nameField.getTextOrNull();
        if (name == null) return;

        if (dictionary.getName().equals(name))
            throw new ItemException(nameField, "There already exists a dictionary with name " + name + ".");
    }

    // Selection handling

    public Set getSelectionCopy() {
        // Returns a copy, so callers cannot change the controller's selection through it.
        return new HashSet(pageHandlers.getSelection());
    }

    /**
     * Replaces the contents of the controller's own set in place instead of swapping in the passed
     * set.
     */
    public void setSelection(Set selection) {
        pageHandlers.getSelection().clear();
        pageHandlers.getSelection().addAll(selection);
    }

    // Construction Helper

    public JComponent createComponent() {
        // Mnemonics are assigned in the order editors are added, and finish() must come after the
        // last one.
        MnemonicAssigner mnemonics = MnemonicAssigner.create();
        mnemonics.addEditor(nameField);
        mnemonics.addEditor(fileList);
        modeSelector.registerMnemonics(mnemonics);
        mnemonics.addEditor(fileChooser);
        mnemonics.finish();

        FormLayoutBuilder layout = new FormLayoutBuilder();

        // Grid of three columns (label, gap, fill) and thirteen rows. The even row indexes used
        // below (0, 2, 4, 7, 9, 11) are the preferred or fill rows between the gaps.
        layout.addPreferredColumn();
        layout.addGapColumn();
        layout.addFillColumn();
        layout.addPreferredRow();
        layout.addWideRowGap();
        layout.addPreferredRow();
        layout.nextRelatedRowIndex();
        layout.addPreferredRow();
        layout.addFillRow();
        layout.nextRelatedRowIndex();
        layout.addPreferredRow();
        layout.addWideRowGap();
        layout.addPreferredRow();
        layout.nextRelatedRowIndex();
        layout.addPreferredRow();

        layout.add(FormLayoutBuilder.labeledEditorRow(nameField), 0, 0, 1, 3);

        layout.add(ImageFactory.createWrappedText(SpellCheckerText.getMySpellDescription(), IconSet.getSystemFont(), 400), 2, 0, 1, 3);

        // The file list spans rows 4 and 5, so it also takes the fill row and grows with the
        // dialog.
        layout.add(fileList, 4, 0, 2, 1);

        layout.add(modeSelector.getComponent(), 7, 2);

        layout.add(ImageFactory.createWrappedText(SpellCheckerText.getPersonalFileDescription(), IconSet.getSystemFont(), 400), 9, 0, 1, 3);

        layout.add(FormLayoutBuilder.labeledEditorRow(fileChooser), 11, 0, 1, 3);

        TableScrollPane tableScrollPane =
            TableScrollPane.createPlain(layoutHelper.getTable());
        tableScrollPane.setFixedWidth(400);
        tableScrollPane.setHeight(120);

        ButtonBarLayout actionHandler = new ButtonBarLayout(tableScrollPane, layout.getContainer(), layoutHelper);
        return actionHandler.buildPanel();
    }

    /**
     * Untyped entry points delegate to the typed ones. A non-DictionaryEntry argument throws
     * ClassCastException.
     */
    public Object compute(Object dictionary) throws ItemException {
        return buildEntry((FileSourceSettings) dictionary);
    }

    public void setValue(Object dictionary) {
        populate((FileSourceSettings) dictionary);
    }

    public void accept(Object dictionary) throws ItemException {
        checkNameUnique((FileSourceSettings) dictionary);
    }
}
