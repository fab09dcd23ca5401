/*
 * Returns fixed English labels for commit options. These cover being reminded to enter a message,
 * how many entered messages to remember, and trimming whitespace. They also cover warning about
 * case-changed files and three levels of warning about possibly missed files or directories. Every
 * method returns a constant string and holds no state.
 */
package talvatra;

final class CommitOptionLabels {
  public static String remindEnterMessage() {
    return "Remind me to enter a commit message";
  }

  public static String rememberUpTo() {
    return "Remember up to";
  }

  public static String enteredMessages() {
    return "entered commit messages";
  }

  public static String trimWhitespace() {
    return "Trim whitespaces from commit message";
  }

  public static String warnCaseChanged() {
    return "Warn for case-changed files";
  }

  public static String forFileCommits() {
    return "For File Commits";
  }

  public static String noWarnMissed() {
    return "Do not warn for potentially missed files or directories";
  }

  public static String warnMissedDirectories() {
    return "Warn for potentially missed directories";
  }

  public static String warnMissedDirsAndFiles() {
    return "Warn for potentially missed directories and files";
  }
}
