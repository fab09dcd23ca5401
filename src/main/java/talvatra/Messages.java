/*
 * Localized UI texts for dialogs, file and directory choosers, editors, tables, help, wizards and
 * find panels, taken mostly from one "Bundle" resource beside this class. Common button labels are
 * looked up once at class load and cached in static fields. Other texts are looked up on each
 * call, some with arguments filled into the bundle text. A few labels switch to fixed platform
 * wording or platform ellipses, and file arguments are usually shortened through getDisplayName.
 */
package talvatra;

import java.io.File;

/**
 * Localized texts for the common dialogs, editors and tables.
 */
public final class Messages {
    /**
     * The bundle must be declared before the label fields, because static initializers run in
     * textual order; placed after them, each bundle.get call below would run on a null field.
     */
    private static final BundleLookup bundle = new BundleLookup(Messages.class, "Bundle");

    /**
     * These labels are fetched once when the class loads and stay fixed afterwards, unlike the
     * texts that methods look up on each call.
     */
    private static final String okLabel = bundle.get("dlg.ok");
    private static final String cancelLabel = bundle.get("dlg.cancel");
    private static final String applyLabel = bundle.get("dlg.apply");
    private static final String closeLabel = bundle.get("dlg.close");
    private static final String yesLabel = bundle.get("dlg.yes");
    private static final String allLabel = bundle.get("dlg.all");
    private static final String noLabel = bundle.get("dlg.no");
    private static final String noneLabel = bundle.get("dlg.none");
    private static final String selectLabel = bundle.get("dlg.select");
    private static final String finishLabel = bundle.get("dlg.finish");
    private static final String backLabel = bundle.get("dlg.back");
    private static final String nextLabel = bundle.get("dlg.next");
    private static final String forwardLabel = bundle.get("dlg.forward");
    private static final String computerLabel = bundle.get("dlg.computer");

    /**
     * On Mac the ellipsis is the single Unicode ellipsis character, elsewhere it is three periods;
     * the choice is made once at class load.
     */
    private static final String ellipsis = Platform.isMac() ? "\u2026" : "...";
    /**
     * Same choice with a leading space, used by withSpacedEllipsis.
     */
    private static final String spacedEllipsis = Platform.isMac() ? " \u2026" : " ...";

    private Messages() {
    }

    public static String getOk() {
        return okLabel;
    }

    public static String getCancel() {
        return cancelLabel;
    }

    public static String getClose() {
        return closeLabel;
    }

    /**
     * The three option methods read keys under refresh.scanRootOnly: the caption key, then the all
     * key for the mnemonic, then the rootOnly key for the tooltip.
     */
    public static String getOptionLabel() {
        return bundle.get("refresh.scanRootOnly.caption");
    }

    public static String getOptionMnemonic() {
        return bundle.get("refresh.scanRootOnly.all");
    }

    public static String getOptionToolTip() {
        return bundle.get("refresh.scanRootOnly.rootOnly");
    }

    public static String getPanelTitle() {
        return bundle.get("refresh.title");
    }

    public static String getSelect() {
        return selectLabel;
    }

    public static String getBack() {
        // When Mac labels are in use, the fixed text "Go Back" replaces the bundle label, so this
        // text is not localized there.
        return Platform.useMacLabels() ? "Go Back" : backLabel;
    }

    public static String getBackArrow() {
        // The arrow is added only when Mac labels are off, giving "< " followed by the back label;
        // with Mac labels it gives plain "Go Back".
        return Platform.useMacLabels() ? getBack() : "< " + getBack();
    }

    public static String getNext() {
        // Likewise "Continue" with Mac labels, otherwise the bundle's next label.
        return Platform.useMacLabels() ? "Continue" : nextLabel;
    }

    public static String getNextArrow() {
        // Without Mac labels the result is the next label followed by " >"; with them it is plain
        // "Continue".
        return Platform.useMacLabels() ? getNext() : (getNext() + " >");
    }

    public static String getFinish() {
        return finishLabel;
    }

    public static String getForwardArrow() {
        // Mac labels give "Forward" with no arrow; otherwise the result is the bundle label plus "
        // >".
        return Platform.useMacLabels() ? "Forward" : (forwardLabel + " >");
    }

    public static String getComputer() {
        return computerLabel;
    }

    public static String getInputFailure() {
        return bundle.get("dlg.inputFailure");
    }

    public static String getDirectoryChooserTitle() {
        // The directory chooser texts are looked up on each call rather than cached.
        return bundle.get("dlg.directoryChooser.title");
    }

    public static String getDirectoryChooserRefresh() {
        return bundle.get("dlg.directoryChooser.refresh");
    }

    public static String getDirectoryChooserHome() {
        return bundle.get("dlg.directoryChooser.home");
    }

    public static String getCreateDirectoryLabel() {
        // The label is trimmed and given the platform ellipsis through withEllipsis.
        return withEllipsis(bundle.get("dlg.directoryChooser.createDir"));
    }

    public static String getCreateDirectoryTitle() {
        return bundle.get("dlg.directoryChooser.createDir.title");
    }

    public static String getCreateDirectoryName() {
        return bundle.get("dlg.directoryChooser.createDir.dirName");
    }

    public static String getShowHiddenDirectories() {
        return bundle.get("dlg.directoryChooser.showHiddenDirectories");
    }

    public static String getOpenFileTitle() {
        return bundle.get("dlg.fileChooser.openFile.title");
    }

    public static String getSaveFileTitle() {
        return bundle.get("dlg.fileChooser.saveFile.title");
    }

    public static String getSelectFileTitle() {
        return bundle.get("dlg.fileChooser.selectFile.title");
    }

    public static String getFileFilter() {
        return bundle.get("dlg.fileChooser.filter");
    }

    public static String getFileName() {
        return bundle.get("dlg.fileChooser.filename");
    }

    public static String getCustomFilesFilter(String pattern) {
        // The pattern is passed to the bundle lookup as the single argument of this text.
        return bundle.get("dlg.fileChooser.filter.customFiles", pattern);
    }

    public static String getAllFilesFilter() {
        return bundle.get("dlg.fileChooser.filter.allFiles");
    }

    public static String getTableName() {
        return bundle.get("dlg.fileChooser.table.name");
    }

    public static String getTableSize() {
        return bundle.get("dlg.fileChooser.table.size");
    }

    public static String getTableModified() {
        return bundle.get("dlg.fileChooser.table.modified");
    }

    public static String getFileNotReadableMessage(File file) {
        // The file is shown through getDisplayName, so a long path shrinks to its file name.
        return bundle.get("dlg.fileChooser.msgOpen.fileNotReadable", getDisplayName(file));
    }

    public static String getDirectorySpecifiedMessage() {
        return bundle.get("dlg.fileChooser.msgOpen.directorySpecified");
    }

    public static String getFileDoesNotExistMessage(File file) {
        // Like the unreadable-file message, this shortens the file through getDisplayName.
        return bundle.get("dlg.fileChooser.msgOpen.fileDoesNotExist", getDisplayName(file));
    }

    public static String getSaveDirectorySpecifiedMessage() {
        return bundle.get("dlg.fileChooser.msgSave.directorySpecified");
    }

    public static String getSaveDirectorySpecifiedInfo() {
        return bundle.get("dlg.fileChooser.msgSave.directorySpecified.info");
    }

    public static String getCreateDirectoryMessage(File dir) {
        // The directory is shortened through getDisplayName, as in the other directory messages.
        return bundle.get("dlg.fileChooser.msgSave.createDirectory", getDisplayName(dir));
    }

    public static String getCreateDirectoryInfo() {
        return bundle.get("dlg.fileChooser.msgSave.createDirectory.info");
    }

    public static String getCreateButton() {
        return bundle.get("dlg.fileChooser.msgSave.btnCreate");
    }

    public static String getCouldNotCreateDirectoryMessage(File dir) {
        return bundle.get("dlg.fileChooser.msgSave.couldNotCreateDirectory", getDisplayName(dir));
    }

    public static String getCouldNotCreateDirectoryInfo() {
        return bundle.get("dlg.fileChooser.msgSave.couldNotCreateDirectory.info");
    }

    public static String getOverwriteFileMessage(File file) {
        // Unlike the other file messages, this one uses file.getName() directly, so even a short
        // path shows only its last element, and a file-system root shows an empty name.
        return bundle.get("dlg.fileChooser.msgSave.fileExistsOverwriteIt", file.getName());
    }

    public static String getOverwriteFileInfo() {
        return bundle.get("dlg.fileChooser.msgSave.fileExistsOverwriteIt.info");
    }

    public static String getOverwriteButton() {
        return bundle.get("dlg.fileChooser.msgSave.btnOverwrite");
    }

    public static String getDirectoryLabel() {
        // The directory label is passed through FormLabel.withColon before use.
        return FormLabel.withColon(bundle.get("dlg.fileChooser.directory"));
    }

    public static String getValueOutOfRangeMessage(String value, String minimum, String maximum) {
        // The value and its bounds are passed as three arguments, in the order value, minimum,
        // maximum.
        return bundle.get("editor.msg.valueOutOfRangeWithBounds", value, minimum, maximum);
    }

    public static String getTextEmptyMessage(String labelText) {
        // The editor's label text is the single argument of each of these editor messages.
        return bundle.get("editor.textEditor.msg.textEmpty", labelText);
    }

    public static String getInvalidValueMessage(String labelText) {
        return bundle.get("editor.textEditor.msg.invalidValue", labelText);
    }

    public static String getFileEditorEmptyMessage(String labelText) {
        return bundle.get("editor.fileEditor.msg.empty", labelText);
    }

    public static String getFileEditorDoesNotExistMessage(String labelText) {
        return bundle.get("editor.fileEditor.msg.doesNotExist", labelText);
    }

    public static String getDirectoryEditorEmptyMessage(String labelText) {
        return bundle.get("editor.directoryEditor.msg.empty", labelText);
    }

    public static String getColorChange() {
        return bundle.get("editor.color.change");
    }

    public static String getColorTransparency() {
        return bundle.get("editor.color.transparency");
    }

    public static String getHelpContentPane() {
        return bundle.get("help.contentPane");
    }

    public static String getHelpSearchPane() {
        return bundle.get("help.searchPane");
    }

    public static String getHelpSearchFor() {
        return bundle.get("help.searchFor");
    }

    public static String getTableInsert() {
        // The table input manager texts are read on each call.
        return bundle.get("tableInputManager.insert");
    }

    public static String getTableAdd() {
        return bundle.get("tableInputManager.add");
    }

    public static String getTableCommit() {
        return bundle.get("tableInputManager.commit");
    }

    public static String getTableDelete() {
        return bundle.get("tableInputManager.delete");
    }

    public static String getTableMoveUp() {
        return bundle.get("tableInputManager.moveUp");
    }

    public static String getTableMoveDown() {
        return bundle.get("tableInputManager.moveDown");
    }

    public static String getProgressPleaseWait() {
        // The please-wait text is trimmed and given a space before the ellipsis, so a text T
        // becomes "T ..." off Mac.
        return withSpacedEllipsis(bundle.get("dlg.progressRunnable.pleaseWait"));
    }

    public static String getProgressStop() {
        return bundle.get("dlg.progressRunnable.stop");
    }

    public static String getWizardSteps() {
        return bundle.get("wizard.steps");
    }

    /**
     * Appends the platform's ellipsis to the trimmed text.
     *
     * @param text the text to which the ellipsis should be added.
     * @return the trimmed <code>text</code> followed by the ellipsis.
     * @see Platform#isMac()
     */
    public static String translate(String key) {
        // Looks up any key that has no dedicated getter, passing the key unchanged to the bundle.
        return bundle.get(key);
    }

    /**
     * For example, "  Create " becomes "Create..." off Mac and "Create" plus the ellipsis
     * character on Mac; text must not be null, since trim is called on it.
     */
    public static String withEllipsis(String text) {
        return text.trim() + ellipsis;
    }

    /**
     * Appends a space and the platform's ellipsis to the trimmed text.
     *
     * @param text the text to which the ellipsis should be added.
     * @return the trimmed <code>text</code> followed by a space and the ellipsis.
     * @see Platform#isMac()
     */
    public static String withSpacedEllipsis(String text) {
        // For example, "Wait " becomes "Wait ..." off Mac.
        return text.trim() + spacedEllipsis;
    }

    public static String getColumnSelectionTitle() {
        // The column selection dialog texts are read on each call.
        return bundle.get("tableColumnSelection.title");
    }

    public static String getColumnSelectionAvailable() {
        return bundle.get("tableColumnSelection.available");
    }

    public static String getColumnSelectionSelected() {
        return bundle.get("tableColumnSelection.selected");
    }

    public static String getColumnSelectionAdd() {
        return bundle.get("tableColumnSelection.add");
    }

    public static String getColumnSelectionRemove() {
        return bundle.get("tableColumnSelection.remove");
    }

    public static String getColumnSelectionSetAsDefault() {
        return bundle.get("tableColumnSelection.setAsDefault");
    }

    public static String getFindShowAll() {
        // The find panel labels and tooltips come in pairs, each read on each call.
        return bundle.get("findObject.showAll");
    }

    public static String getFindShowAllToolTip() {
        return bundle.get("findObject.showAll.toolTip");
    }

    public static String getFindSavePattern() {
        return bundle.get("findObject.savePattern");
    }

    public static String getFindSavePatternToolTip() {
        return bundle.get("findObject.savePattern.toolTip");
    }

    public static String getFindRemovePattern() {
        return bundle.get("findObject.removePattern");
    }

    public static String getFindRemovePatternToolTip() {
        return bundle.get("findObject.removePattern.toolTip");
    }

    /**
     * Creates the display name of a file: its {@link File#getName()} if the name is not empty
     * and the absolute path is longer than 20 characters, otherwise its {@link File#getAbsolutePath()}.
     *
     * @param file the file to be displayed.
     * @return the display name for <code>file</code>.
     */
    public static String getDisplayName(File file) {
        // For example, "/data/a.txt" is 11 characters, so the full path is shown;
        // "/home/user/projects/report.txt" is 30 characters, so only "report.txt" is shown; a root
        // such as "/" has an empty name, so its path is shown.
        String absolutePath = file.getAbsolutePath();
        String name = file.getName();
        return (name.length() > 0 && absolutePath.length() > 20) ? name : absolutePath;
    }
}
