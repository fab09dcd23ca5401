/*
 * Read-only summary panel with six value labels for repository, checkout path, revision, local
 * path, revision type and project. The layout is built once in the constructor. Callers fill the
 * labels through the setters, which pick fallback text when a value is missing.
 */
package talvatra;

import java.io.File;

import javax.swing.JComponent;

public final class InfoPanel extends AbstractPanel
{
  private final Label repositoryLabel;
  private final Label authorLabel;
  private final Label revisionLabel;
  private final Label pathLabel;
  private final Label typeLabel;
  private final Label projectLabel;

  private final JComponent component;

  private final RepositoryProfiles profiles;

  public InfoPanel(RepositoryProfiles profiles)
  {
    super(InfoTexts.getTitle());

    // The profiles are required because setRevisionInfo maps URLs to profile names.
    this.profiles = Guard.requireNonNull(profiles);

    repositoryLabel = Label.create(InfoTexts.getRepositoryLabel());
    authorLabel = Label.create(CheckOutStrings.getCheckoutPathLabel());
    revisionLabel = Label.create(InfoTexts.getRevisionLabel());
    pathLabel = Label.create(InfoTexts.getPathLabel());
    typeLabel = Label.create(InfoTexts.getTypeLabel());
    projectLabel = Label.create(InfoTexts.getProjectLabel());

    component = buildLayout();
  }

  public JComponent getComponent()
  {
    return component;
  }

  public void setRevisionInfo(Handler3 messageSource)
  {
    // Shows the name of the profile matching this URL, or the raw URL when no profile matches.
    RepositoryConfig localProfile = profiles.findProfileByUrl(messageSource);
    String rep;
    if (localProfile != null)
    {
      rep = localProfile.getName();
    }
    else
    {
      rep = messageSource.getUrl();
    }

    repositoryLabel.setText(rep);
  }

  public void setAuthorAndDate(ChangeEntry2 changeEntry, Long revision)
  {
    // The label created with the checkout path caption shows the change entry's path.
    authorLabel.setText(changeEntry.getPath());
    // A null revision means the latest one and is shown as "HEAD".
    revisionLabel.setText(revision != null ? String.valueOf(revision) : "HEAD");
  }

  public void setPathAndType(File file, ChoiceMode revisionType)
  {
    pathLabel.setText(file.getAbsolutePath());
    typeLabel.setText(revisionType.getName());
  }

  public void setProjectName(String projectName, boolean isExport)
  {
    // Export overrides any project name; without export, a null name shows "<No Project>".
    if (isExport)
    {
      projectLabel.setText("<Export>");
    }
    else
    {
      if (projectName == null)
      {
        projectLabel.setText("<No Project>");
      }
      else
      {
        projectLabel.setText(projectName);
      }
    }
  }

  /**
   * Builds the panel layout.
   */
  private JComponent buildLayout()
  {
    FormLayoutBuilder layoutBuilder = new FormLayoutBuilder();
    layoutBuilder.nextColumnIndex();
    layoutBuilder.nextMinorColumnIndex();
    layoutBuilder.nextResizeColumnIndex();

    // Thirteen rows: content at 0, 2, 4, 6, 8, 10 and 12. Row 1 is a fixed 10 gap below the
    // description, and the other odd rows are standard gaps.
    layoutBuilder.nextRow();
    layoutBuilder.rowAt(10);
    layoutBuilder.nextRow();
    layoutBuilder.addRowGap();
    layoutBuilder.nextRow();
    layoutBuilder.addRowGap();
    layoutBuilder.nextRow();
    layoutBuilder.addRowGap();
    layoutBuilder.nextRow();
    layoutBuilder.addRowGap();
    layoutBuilder.nextRow();
    layoutBuilder.addRowGap();

    layoutBuilder.nextRow();
    // The wrapped description is 400 wide and spans all three columns of the first row.
    layoutBuilder.add(ImageFactory.createWrappedText(InfoTexts.getDescription(), IconSet.getSystemFont(), 400), 0, 0, 1, 3);
    layoutBuilder.addComponent(repositoryLabel, 2, 0);
    layoutBuilder.addComponent(authorLabel, 4, 0);
    layoutBuilder.addComponent(revisionLabel, 6, 0);
    layoutBuilder.addComponent(pathLabel, 8, 0);
    layoutBuilder.addComponent(typeLabel, 10, 0);
    layoutBuilder.addComponent(projectLabel, 12, 0);

    return layoutBuilder.getContainer();
  }
}
