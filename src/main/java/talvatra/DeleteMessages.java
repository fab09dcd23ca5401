/*
 * Fixed English texts for deleting local files: title, action label, confirmation questions for
 * one directory or a number of files, and two warnings. The last six methods map the generic names
 * used by the delete dialogs onto those texts.
 */
package talvatra;

public final class DeleteMessages
{
  public static String getLocalizedDeletePhysically()
  {
    // Menu form: the plain title passed through Messages.withEllipsis.
    return Messages.withEllipsis(getDeletePhysically());
  }

  public static String getDeleteDescription()
  {
    return "Delete local files or directory.";
  }

  public static String getDeletePhysically()
  {
    return "Delete Physically";
  }

  public static String getDeleteAction()
  {
    return "Delete";
  }

  public static String getConfirmDeleteFilesMessage(int i)
  {
    // The count is inserted as is, e.g. 3 gives "Do you really want to delete 3 files?"; 1 gets
    // the same plural wording.
    return "Do you really want to delete " + i + " files?";
  }

  public static String getRestoreWarning()
  {
    return "You will not be able to restore the file content!";
  }

  public static String getConfirmDeleteDirectoryMessage(String directory)
  {
    // The directory string is inserted unchanged between the fixed words.
    return "Do really want to delete directory " + directory + " recursively?";
  }

  public static String getLocalChangesLostWarning()
  {
    return "Your local changes will be lost after deletion!";
  }
  // The forms DeleteAction calls for its two confirmation dialogs.
  public static String getTitle()
  {
    // The dialog title reuses the "Delete Physically" text.
    return getDeletePhysically();
  }

  public static String getSingleMessage(String directory)
  {
    return getConfirmDeleteDirectoryMessage(directory);
  }

  public static String getCountMessage(int i)
  {
    return getConfirmDeleteFilesMessage(i);
  }

  // The question dialog's third text is the warning below the question, its fourth the button.
  public static String getConfirmLabel()
  {
    return getLocalChangesLostWarning();
  }

  public static String getConfirmAllLabel()
  {
    // The confirm-all slot carries the restore warning.
    return getRestoreWarning();
  }

  public static String getCancelLabel()
  {
    // The cancel slot carries the "Delete" text.
    return getDeleteAction();
  }
}
