/*
 * Fixed user-facing strings for the action that changes the executable property of selected files,
 * where only the title gets an ellipsis through Messages.
 */
package talvatra;

public final class ExecutablePropertyTexts {
  public static String getTitle() {
    return Messages.withEllipsis("Executable-Property");
  }

  public static String getDescription() {
    return "Change the executable-property of the selected files.";
  }

  public static String getActionName() {
    return "Change Executable-Property";
  }

  public static String getExecutableLabel() {
    return "Executable";
  }

  public static String getNonExecutableLabel() {
    return "Non-Executable";
  }
}
