/*
 * Options panel for choosing the scope of a revision graph. The choices are the project root (only
 * when the panel is built with withFirstOption), the repository root, or a path picked from a
 * selector. A second tab holds a cache mode editor, and the first tab also has a checkbox.
 * setSources supplies the roots, checks their ancestry, enables or disables the radios, fills the
 * path selector and resets the other controls. getSelectedSource then turns the current radio
 * choice into a location built from those roots.
 */
package talvatra;

import java.util.Collections;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

public final class SearchPanel extends AbstractPanel2 {

    private final FlatItemList layoutHelper;
    private final RadioButtonOption firstRadio;
    private final RadioButtonOption secondRadio;
    private final RadioButtonOption thirdRadio;
    private final ModeSelector spinner;
    private final ActionButton listModel;
    private final CheckBox checkBox;
    private Handler3 primarySource;
    private Handler3 secondarySource;

    public SearchPanel(boolean withFirstOption, ActionSource reporter) {
        super(new ModelWrapper(reporter));

        this.layoutHelper = new FlatItemList();

        ButtonGroup group = new ButtonGroup();

        // firstRadio stays null when withFirstOption is false, and every method that reaches it
        // either checks for null or runs only when it exists.
        this.firstRadio = withFirstOption ? new RadioButtonOption(RevisionGraphStrings.getProjectRootLabel(), group) : null;
        this.secondRadio = new RadioButtonOption(RevisionGraphStrings.getRepositoryRootLabel(), group);
        this.thirdRadio = new RadioButtonOption(RevisionGraphStrings.getPathLabel(), group);

        spinner = new ModeSelector(RevisionGraphStrings.getPathLabel());
        spinner.installRenderer();

        listModel = LogOptionsPanel.createPanelModel(layoutHelper);

        checkBox = new CheckBox(RevisionGraphStrings.getReportChildrenLabel());

        setTitle(RevisionGraphStrings.getRevisionGraphLabel());

        spinner.setWidth(200);

        // Ties the path selector to the third radio through Binder, using a flag taken from the
        // selector.
        Binder.bindItem(thirdRadio, new Toggle2[] {Binder.ofFlag(spinner)});

        // Called last, after every field has been assigned.
        initialize();
    }

    protected JComponent createMainTab() {
        JTabbedPane tabbedPane = new JTabbedPane();

        MnemonicAssigner assigner = MnemonicAssigner.createAutoApply();

        if (firstRadio != null) {
            // The layout with the project-root row is chosen exactly when firstRadio exists.
            tabbedPane.add(RevisionGraphStrings.getConfigurationLabel(), buildAltLayout(assigner));
        } else {
            tabbedPane.add(RevisionGraphStrings.getConfigurationLabel(), buildLayout(assigner));
        }

        tabbedPane.add(LogOptionTexts.getAdvancedLabel(), createListPanel());

        return tabbedPane;
    }

    protected void doWork() {
    }

    public Handler3 getSelectedSource() {
        // Radios are checked in order: project root first, then path; any other state, including
        // no selection, yields the repository root.
        if (firstRadio != null && firstRadio.isSelected2())
            return primarySource;

        if (thirdRadio.isSelected2()) {
            RepositoryPath selectedShortName = (RepositoryPath)spinner.getSelectedItem();
            // A path choice needs both a selected path and a repository root, otherwise null is
            // returned; with path a/b selected, the result is the root's child a/b.
            if (selectedShortName != null && secondarySource != null)
                return secondarySource.child(selectedShortName);
            return null;
        }
        return secondarySource;
    }

    public CacheMode getSelectedMode() {
        // The editor's value is cast to CacheMode; setSources stores CACHE_UPDATE there.
        return (CacheMode)listModel.getValue();
    }

    public boolean isFlagSet() {
        return checkBox.isSelected4();
    }

    public void setSources(Handler3 source, Handler3 projectRootUri, Handler3 repositoryRootUri, boolean flaggingSupported) {
        // Preconditions: the repository root is non-null and an ancestor of source, and any given
        // project root is also an ancestor of source; Guard rejects a violation before any field
        // changes.
        Guard.requireNonNull(repositoryRootUri);
        Guard.checkCondition(repositoryRootUri.isAncestorOf(source));
        Guard.checkCondition(projectRootUri == null || projectRootUri.isAncestorOf(source));

        this.primarySource = projectRootUri;
        this.secondarySource = repositoryRootUri;

        // The project-root radio is enabled only when it exists and a project root was given;
        // otherwise refresh2 goes to the repository-root radio instead.
        if (firstRadio != null && projectRootUri != null) {
            firstRadio.setEnabledState(true);
            firstRadio.refresh2();
        } else {
            if (firstRadio != null)
                firstRadio.setEnabledState(false);

            secondRadio.refresh2();
        }

        if (repositoryRootUri != null) {
            thirdRadio.setEnabledState(true);
            // The selector lists what PathUtils.withAncestors builds from source's path relative
            // to the repository root. It preselects the project root's relative path, or ROOT when
            // there is no project root.
            spinner.setItems(listRevisions(source, repositoryRootUri));
            spinner.setSelectedItem3(projectRootUri != null ? projectRootUri.pathRelativeTo(repositoryRootUri) : RepositoryPath.ROOT);
        } else {
            thirdRadio.setEnabledState(false);
            spinner.setItems(Collections.EMPTY_LIST);
        }

        // Every call resets the cache mode to CACHE_UPDATE and resets the checkbox, with
        // flaggingSupported going to setChecked.
        listModel.setValue(CacheMode.CACHE_UPDATE);

        checkBox.setSelected2(false);
        checkBox.setChecked(flaggingSupported);
    }

    private JComponent buildLayout(MnemonicAssigner assigner) {
        assigner.addItem(secondRadio);
        assigner.addItem(thirdRadio);
        assigner.addItem(checkBox);

        // Rows advance by 2 because rows 1 and 3 are the related-gap rows declared below.
        int row = 0;

        FormLayoutBuilder builder = new FormLayoutBuilder();
        // Five columns at indexes 0 to 4; components use columns 0, 2 and 4, and the last column
        // is the resizable one that holds the selector.
        builder.nextColumnIndex();
        builder.nextMinorColumnIndex();
        builder.nextColumnIndex();
        builder.nextMinorColumnIndex();
        builder.nextResizeColumnIndex();

        // Three content rows at indexes 0, 2 and 4, separated by related-gap rows.
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();

        builder.add(FormLabel.createLabel(RevisionGraphStrings.getLogScopeLabel()), row, 0);

        // Spans one row and three columns (2 through 4), since this row has no selector.
        builder.add(secondRadio.getComponent(), row, 2, 1, 3);
        row += 2;

        builder.place(thirdRadio.getComponent(), row, 2);

        builder.place(spinner.getComponent(), row, 4);
        row += 2;

        // The checkbox spans all five columns of the last content row.
        builder.add(checkBox.getComponent(), row, 0, 1, 5);

        return builder.getContainer();
    }

    private JComponent buildAltLayout(MnemonicAssigner assigner) {
        assigner.addItem(firstRadio);
        assigner.addItem(secondRadio);
        assigner.addItem(thirdRadio);
        assigner.addItem(checkBox);

        int row = 0;

        FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.nextColumnIndex();
        builder.nextMinorColumnIndex();
        builder.nextColumnIndex();
        builder.nextMinorColumnIndex();
        builder.nextResizeColumnIndex();

        // Same grid as buildLayout plus a fourth content row for the project root, so content sits
        // at rows 0, 2, 4 and 6.
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();

        builder.add(FormLabel.createLabel(RevisionGraphStrings.getLogScopeLabel()), row, 0);

        builder.add(firstRadio.getComponent(), row, 2, 1, 3);
        row += 2;

        builder.add(secondRadio.getComponent(), row, 2, 1, 3);
        row += 2;

        builder.place(thirdRadio.getComponent(), row, 2);

        builder.place(spinner.getComponent(), row, 4);
        row += 2;

        builder.add(checkBox.getComponent(), row, 0, 1, 5);

        return builder.getContainer();
    }

    private JComponent createListPanel() {
        MnemonicAssigner assigner = MnemonicAssigner.createAutoApply();

        // Registers the cache mode editor with this tab's own mnemonic assigner.
        listModel.registerWith(assigner);

        FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.nextColumnIndex();
        builder.nextMinorColumnIndex();
        builder.nextResizeColumnIndex();
        // layoutHelper is the same FlatItemList the editor was created with in the constructor.
        builder.addRow(0, layoutHelper);
        builder.nextResizeRowIndex();

        builder.addEditor(listModel, 0, 0, 2, 1);

        return builder.getContainer();
    }

    private static List listRevisions(Handler3 mainUri, Handler3 repositoryUri) {
        // The path of mainUri relative to repositoryUri is expanded by PathUtils.withAncestors
        // into the selector's entries.
        return PathUtils.withAncestors(mainUri.pathRelativeTo(repositoryUri));
    }
}
