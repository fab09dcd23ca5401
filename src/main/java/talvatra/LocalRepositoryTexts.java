/*
 * Supplies the fixed English texts for the wizard that sets up a local Subversion repository with
 * svnadmin and svnserve. These cover the titles and hints, the credential prompts, the success
 * message and the follow-up options.
 */
package talvatra;

public final class LocalRepositoryTexts {

  /**
   * Builds on getSetupTitleText, so both titles change together.
   */
  public static String getLocalizedTitle() {
    return Messages.withEllipsis(getSetupTitleText());
  }

  public static String getSetupSummary() {
    return "Set up a local repository.";
  }

  public static String getSetupTitleText() {
    return "Set Up Local Repository";
  }

  public static String getSubversionName() {
    return "Subversion";
  }

  public static String getInstallationNotice() {
    // Returned as HTML so a Swing label can render the embedded link; the markup must stay
    // balanced.
    return "<html>Make sure that you have installed the official Subversion binaries. " +
        "You may get the appropriate package for your operating system from " +
        "<a href=\"http://subversion.tigris.org/\">http://subversion.tigris.org/</a>. " +
        "For later use, make also sure that the executables are on the path.</html>";
  }

  public static String getExecutablesHint() {
    // Names both executables whose short names come from getSvnadminName and getSvnserveName.
    return "Please specify the absolute path to the 'svnadmin' and to the 'svnserve' executables. They are part of every Subversion installation.";
  }

  public static String getSvnadminName() {
    return "svnadmin";
  }

  public static String getSvnserveName() {
    return "svnserve";
  }

  public static String getExecutableLabel() {
    return "Executable";
  }

  public static String getRepositoryLabel() {
    return "Repository";
  }

  public static String getEmptyDirectoryHint() {
    return "Please select an empty local directory in which the repository shall be created. The repository will only be initialized now, content will be added later.";
  }

  public static String getSuccessLabel() {
    return "Success";
  }

  /**
   * Returns the same text as getUsernameFieldLabel, but the two are separate so either can change
   * without the other.
   */
  public static String getUsernameLabel() {
    return "Username";
  }

  public static String getReadOnlyNotice() {
    return "By default, the repository is read-only. Please specify now username and password which will later be used to write to the repository.";
  }

  public static String getUsernameFieldLabel() {
    return "Username";
  }

  public static String getPasswordLabel() {
    return "Password";
  }

  public static String getCreatingTitle() {
    return "Creating Repository";
  }

  /**
   * The text ends in a colon and contains no command itself, so the start command has to be shown
   * next to it.
   */
  public static String getSuccessMessage() {
    return "The repository has been set up successfully. " +
        "To access it, 'svnserve' has to be started for this repository. This can be done automatically by TalvaTra " +
        "or you can manually start 'svnserve' from the console by following command:";
  }

  public static String getAutoStartOption() {
    return "Start 'svnserve' automatically when accessing the repository";
  }

  public static String getImportOption() {
    return "Proceed with importing files into the repository";
  }

}
