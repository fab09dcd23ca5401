/*
 * Fixed user-interface texts for configuring external tools. Two of the labels come from
 * ExecutableTexts, and one is built from a prefix.
 */
package talvatra;

public final class ExternalToolStrings {
  public static String getFilePatternLabel() {
    return "File Pattern";
  }

  /**
   * Returns the executable label from ExecutableTexts; getChangelistLabel below returns its
   * arguments label.
   */
  public static String getWorkingDirectoryLabel() {
    return ExecutableTexts.getExecutableLabel();
  }

  public static String getChangelistLabel() {
    return ExecutableTexts.getArgumentsLabel();
  }

  public static String getDescription() {
    return "Define external tools (e.g. file editors or viewers) which will be used when the Open command is invoked. " +
           "The following list is searched from top to down until a matching pattern is found.";
  }

  public static String getFilePatternError() {
    return "Please enter the file pattern.";
  }

  public static String getWorkingDirectoryLabel(String prefix) {
    return prefix + " working directory";
  }

  public static String getFileDirectoryLabel() {
    return "File's directory";
  }

  public static String getRunInLabel() {
    return "Run In";
  }

  public static String getExternalToolsTitle() {
    return "External Tools";
  }

  public static String getWildcardHelp() {
    // Non-breaking spaces keep each wildcard next to its explanation and keep the example patterns
    // together when the text wraps.
    return
      "Valid wildcards are ?\u00a0(one arbitrary character) and *\u00a0(any number of arbitrary characters). Separate multiple patterns by comma. Example:" +
      "\u00a0*.txt,\u00a0*.html";
  }
}
