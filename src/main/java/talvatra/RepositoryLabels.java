/*
 * Fixed English labels and messages for repository login and connection forms. The login and
 * non-default labels pass through FormLabel.withColon; the others are returned as plain literals.
 */
package talvatra;

public final class RepositoryLabels {

  /**
   * The symbolic name Subversion uses for the latest repository revision.
   */
  public static String headRevision() {
    return "HEAD";
  }

  public static String revisionLabel() {
    return "Revision";
  }

  public static String anonymousLabel() {
    return "Anonymous";
  }

  public static String userNameAndPasswordLabel() {
    return "User Name and Password";
  }

  public static String userNameLabel() {
    return "User Name";
  }

  public static String passwordLabel() {
    return "Password";
  }

  public static String loginLabel() {
    return FormLabel.withColon("Login");
  }

  public static String serverPortLabel() {
    return "Server Port";
  }

  public static String defaultLabel() {
    return "Default";
  }

  public static String nonDefaultLabel() {
    return FormLabel.withColon( "Non-Default");
  }

  public static String enterUrlMessage() {
    return "Please enter the repository URL.";
  }
}
