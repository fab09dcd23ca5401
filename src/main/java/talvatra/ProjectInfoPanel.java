/*
 * Review page showing four single-column labels (local directory, repository name, location and
 * project) beneath a wrapped review message. Callers fill each label through its update method,
 * while the layout itself is built once when the panel is created.
 */
package talvatra;

import java.io.File;

import javax.swing.JComponent;

final class ProjectInfoPanel extends AbstractPanel {
    private final Label pathField = Label.createSingleColumn(CreateModuleTexts.getLocalDirectoryTitle());
    private final Label nameField = Label.createSingleColumn(CreateModuleTexts.getRepositoryLabel());
    private final Label repoField = Label.createSingleColumn(CreateModuleTexts.getLocationTitle());
    private final Label projectField = Label.createSingleColumn(CreateModuleTexts.getProjectNameTitle());
    /**
     * Must stay declared after the four labels, because field initializers run in textual order
     * and buildPanel adds those labels.
     */
    private final JComponent panel = buildPanel();

    public ProjectInfoPanel() {
        super(CreateModuleTexts.getConfirmationTitle());
    }

    public JComponent getComponent() {
        return panel;
    }

    public void updatePath(File newPath) {
        pathField.setText(newPath.getAbsolutePath());
    }

    public void updateName(RepositoryConfig name) {
        nameField.setText(name.getName());
    }

    public void updateRepository(RepositoryPath repository) {
        repoField.setText(repository.getPath());
    }

    public void updateProject(String project) {
        // A null project is shown as the placeholder text rather than as an empty label.
        projectField.setText(project != null ? project : "<No Project>");
    }

    private JComponent buildPanel() {
        FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.nextColumnIndex();
        builder.nextRowIndex();
        builder.nextMinorColumnIndex();

        builder.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
        builder.nextResizeColumnIndex();

        builder.nextRow();
        builder.nextRelatedRowIndex();

        builder.nextRow();
        builder.nextRelatedRowIndex();

        builder.nextRow();
        builder.nextRelatedRowIndex();

        builder.nextRow();
        // The review message is wrapped at width 400 in the system font and placed at the grid
        // origin with spans 1 and 3.
        builder.add(ImageFactory.createWrappedText(CreateModuleTexts.getReviewMessage(), IconSet.getSystemFont(), 400),
                0, 0, 1, 3);

        builder.add(pathField, 2, 0);
        builder.add(nameField, 4, 0);
        builder.add(repoField, 6, 0);
        builder.add(projectField, 8, 0);

        return builder.build();
    }
}
