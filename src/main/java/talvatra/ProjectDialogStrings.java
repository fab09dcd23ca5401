/*
 * Supplies the fixed English texts for the project dialogs: opening a project and choosing its
 * window, adding, editing and removing projects in the manager, creating a project from a working
 * copy, resetting project settings and creating groups. Labels passed through
 * Messages.withEllipsis get an ellipsis appended; titles, buttons and field labels are returned as
 * plain strings.
 */
package talvatra;

public final class ProjectDialogStrings {

  public static String getOpenTitle() {
    return Messages.withEllipsis("Open");
  }

  public static String getOpenDescription() {
    return "Open an existing project.";
  }

  public static String getOpenButton() {
    return "Open";
  }

  public static String getOpenProjectTitle() {
    return "Open Project";
  }

  public static String getProjectNameLabel() {
    return "Project Name";
  }

  public static String getRootDirectoryLabel() {
    return "Root Directory";
  }

  public static String getDuplicateProjectMessage() {
    return "A project for this directory already exists.";
  }

  public static String getProjectManagerTitle() {
    return "Project Manager";
  }

  public static String getAddLabel() {
    return Messages.withEllipsis("Add");
  }

  public static String getAddProjectTitle() {
    return "Add Project";
  }

  public static String getAddRemoveDescription() {
    return "Add and remove projects.";
  }

  /**
   * Built from the title, so the menu label and the dialog title differ only by the ellipsis.
   */
  public static String getProjectManagerLabel() {
    return Messages.withEllipsis(getProjectManagerTitle());
  }

  public static String getEditLabel() {
    return Messages.withEllipsis("Edit");
  }

  public static String getOpenLocationPrompt() {
    return "Where do you want to open the project?";
  }

  public static String getCloseWarning() {
    return "The currently open project will be closed if you chose to open in the current window.";
  }

  public static String getNewWindowLabel() {
    return "New Window";
  }

  public static String getCurrentWindowLabel() {
    return "Current Window";
  }

  public static String getCreateFromDirectoryLabel() {
    return Messages.withEllipsis("Create from Directory");
  }

  public static String getCreateFromDirectoryDescription() {
    return "Create a project from an already checked out working copy by specifying its root-directory.";
  }

  public static String getProjectNameHint() {
    return "Project Name";
  }

  public static String getVerifyConnectionLabel() {
    return "Verify repository connection";
  }

  public static String getResetLabel() {
    return Messages.withEllipsis("Reset");
  }

  public static String getResetDefaultsLabel() {
    return "Reset to Defaults";
  }

  /**
   * The count is inserted as given; e.g. 3 yields "Do you want to reset the settings of 3 selected
   * projects to the Project Default Settings?".
   */
  public static String getResetConfirmation(int projectCount) {
    return "Do you want to reset the settings of " + projectCount + " selected projects"
        + " to the Project Default Settings?";
  }

  public static String getResetDescription() {
    return "This will include visual settings like table column layout and sorting as well as non-visual settings "
        + "which can be found in Project|Settings.";
  }

  public static String getResetButton() {
    return "Reset";
  }

  public static String getAddNewProjectsLabel() {
    return "Add new projects";
  }

  public static String getAtBeginLabel() {
    return "At the begin";
  }

  public static String getAtEndLabel() {
    return "At the end";
  }

  /**
   * Built from getCreateGroupTitle, so the label and the title differ only by the ellipsis.
   */
  public static String getCreateGroupLabel() {
    return Messages.withEllipsis(getCreateGroupTitle());
  }

  public static String getCreateGroupTitle() {
    return "Create Group";
  }
}
