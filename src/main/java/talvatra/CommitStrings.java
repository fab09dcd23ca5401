/*
 * Supplies the fixed English texts of the commit workflow: dialog titles, checkbox and button
 * labels, progress messages, and question-and-warning pairs shown before a commit goes on. Each
 * method is static and keeps no state; most return a literal, a few pass their text through
 * Messages.withEllipsis, the cancel label comes from Messages.getCancel, and getSelectAllWarning
 * builds its sentence around one entry's display path.
 */
package talvatra;

public final class CommitStrings
{
  public static String getCommitTitle()
  {
    // Passed through Messages.withEllipsis, as are the collecting message and the Get from Log
    // label, while the other labels are returned as plain literals.
    return Messages.withEllipsis("Commit");
  }

  public static String getCommitDescription()
  {
    return "Commit local changes to repository.";
  }

  /**
   * Returns the same text as getCommitActionName and getCommitButtonLabel; because they are
   * separate methods, one caller's text can be changed without touching the others.
   */
  public static String getCommitLabel()
  {
    return "Commit";
  }

  public static String getCommitActionName()
  {
    return "Commit";
  }

  public static String getConfigurationLabel()
  {
    return "Configuration";
  }

  public static String getDetectMovesLabel()
  {
    return "Detect Moves";
  }

  public static String getFilesLabel()
  {
    return "Files";
  }

  public static String getLocksLabel()
  {
    return "Locks";
  }

  public static String getCollectingMessage()
  {
    return Messages.withEllipsis("Collecting committable files");
  }

  public static String getAddUnversionedMessage()
  {
    return "Add unversioned files and directories";
  }

  public static String getRemoveMissingMessage()
  {
    return "Remove missing files and directories";
  }

  public static String getDetectMovesMessage()
  {
    return "Detect moved and renamed files";
  }

  /**
   * The tag-commit question goes with the warning below it, just as the no-message and
   * case-changed questions each have their own warning text.
   */
  public static String getTagCommitQuestion()
  {
    return "Are you sure to commit to a tag?";
  }

  public static String getTagCommitWarning()
  {
    return "Usually tags should be considered as read-only and changes only commited to the trunk or to branches.";
  }

  /**
   * One of four methods returning "Continue", with getContinueCommitLabel, getContinueAnywayLabel
   * and getContinueWithoutCheckLabel; keeping them apart lets each be reworded alone.
   */
  public static String getContinueLabel()
  {
    return "Continue";
  }

  public static String getRemoveParentsLabel()
  {
    return "Remove removed parent directories";
  }

  public static String getRemoveEmptyParentsLabel()
  {
    return "Also remove empty parent directories";
  }

  public static String getCommitReminderTitle()
  {
    return "Commit Message Reminder";
  }

  public static String getNoMessageQuestion()
  {
    return "Are you sure to proceed without entering a commit message?";
  }

  public static String getNoMessageWarning()
  {
    return "It is recommended to enter a commit message to better keep track of the changes.";
  }

  public static String getContinueCommitLabel()
  {
    return "Continue";
  }

  public static String getClearHistoryLabel()
  {
    return "Clear Message History";
  }

  public static String getFromLogLabel()
  {
    return Messages.withEllipsis("Get from Log");
  }

  /**
   * Differs from getNoCommittableMessage: this text speaks of nothing being selected, that one of
   * nothing committable being found.
   */
  public static String getNoFilesMessage()
  {
    return "No files or directories have been selected for the commit.";
  }

  public static String getKeepLocksLabel()
  {
    return "Keep locks for committed files";
  }

  public static String getSelectAllLabel()
  {
    return "Select All";
  }

  public static String getDeselectAllLabel()
  {
    return "Deselect All";
  }

  public static String getUnlockLabel()
  {
    return "Unlock committed files";
  }

  public static String getCommitMessageLabel()
  {
    return "Commit Message";
  }

  public static String getIssueIdLabel()
  {
    return "Issue-ID";
  }

  public static String getSkipChangeSetsLabel()
  {
    return "Skip Change Set entries";
  }

  public static String getSkipChangeSetFilesLabel()
  {
    return "Skip files assigned to Change Sets";
  }

  public static String getCaseChangedQuestion()
  {
    return "Case-changed files have been detected, continue?";
  }

  public static String getCaseChangedWarning()
  {
    // A single string in which "\n\n" separates two paragraphs.
    return "To commit case-changed files it is necessary to undo the case change before. TalvaTra can automatically do this for you what in most cases does no harm.\n\nHowever in some case (like for Java files) this can break consistency between file name and file content. Such problems should be fixed before the commit.";
  }

  public static String getContinueAnywayLabel()
  {
    return "Continue";
  }

  public static String getMoreModifiedFilesQuestion()
  {
    return "There are more modified files or directories. Are you sure to continue without committing them?";
  }

  /**
   * The entry becomes text only through PathUtils.getDisplayPath, and the result is quoted in
   * single quotes inside the sentence.
   */
  public static String getSelectAllWarning(ChangeEntry2 entry)
  {
    // Builds a warning that names one committable entry the user did not select.
    return "You have selected all visible committable files, however e.g. '"
      + PathUtils.getDisplayPath(entry) + "' which has not been selected is also committable.";
  }

  public static String getContinueWithoutCheckLabel()
  {
    return "Continue";
  }

  public static String getDescendExternalsLabel()
  {
    return "Descend into externals";
  }

  public static String getNoCommittableMessage()
  {
    return "No committable files or directories have been found.";
  }

  public static String getLocalPathLabel()
  {
    return "Local Path";
  }

  /**
   * This message and the labels after it up to getUrlLabel name the choices and columns for
   * committing to several working copies.
   */
  public static String getWorkingCopiesMessage()
  {
    return "You have selected entries from different working copies. Please select to which working copies you actually want to commit.";
  }

  public static String getCommitWithLabel()
  {
    return "Commit selected working copies with";
  }

  public static String getIndividualMessagesLabel()
  {
    return "Individual commit messages";
  }

  public static String getOneMessageLabel()
  {
    return "One commit message";
  }

  public static String getSelectWorkingCopyMessage()
  {
    return "Please select at least one working copy to commit.";
  }

  public static String getExternalsLabel()
  {
    return "Externals";
  }

  public static String getWorkingCopyLabel()
  {
    return "Working Copy";
  }

  public static String getUrlLabel()
  {
    return "URL";
  }

  public static String getCommitButtonLabel()
  {
    return "Commit";
  }

  public static String getSuggestToLabel()
  {
    return "Suggest to";
  }

  public static String getDeleteWarning()
  {
    return "Some files and directories will be deleted locally by this commit.";
  }

  public static String getCancelLabel()
  {
    // Unlike the rest, this label is not a literal here but whatever Messages.getCancel returns.
    return Messages.getCancel();
  }
}
