/*
 * Fixed English texts for the stop button, the ready state and the exit confirmation.
 */
package talvatra;

public final class StopMessages
{
  public static String readyText()
  {
    return "Ready";
  }

  public static String stopText()
  {
    return "Stop";
  }

  public static String stopTooltip()
  {
    return "Stop the current command.";
  }

  public static String exitConfirmation(boolean forceExit)
  {
    // For example, true gives "Do you really want to exit now?" and false gives "Do you really
    // want to close now?".
    String verb = forceExit ? "exit" : "close";
    return new StringBuffer().append("Do you really want to ").append(verb).append(" now?").toString();
  }

  public static String backgroundProcessWarning()
  {
    return "Currently running background processes will be stopped!";
  }
}
