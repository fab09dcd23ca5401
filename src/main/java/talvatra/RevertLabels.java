package talvatra;

public final class RevertLabels {
  public static String getRevertButtonText() {
    return Messages.withEllipsis(getRevertActionName());
  }

  public static String getRevertTooltip() {
    return "Revert local changes.";
  }

  public static String getRevertActionName() {
    return "Revert";
  }

  /**
   * Only exactly 1 gives the singular. Zero gives "Are you sure to revert the local changes of 0
   * entries?".
   */
  public static String getRevertConfirmMessage(final int entryCount) {
    final StringBuffer message = new StringBuffer();
    message.append("Are you sure to revert the local changes of ");
    message.append(entryCount);
    
    if (entryCount != 1) {
      message.append(" entries");
    } else {
      message.append(" entry");
    }
    
    message.append("?");
    
    return message.toString();
  }

  /**
   * Takes the cancel label from UiStrings so the hint matches the button's text.
   */
  public static String getKeepModificationsHint() {
    final StringBuffer buffer = new StringBuffer();
    buffer.append("Click ");
    buffer.append(Messages.getCancel());
    buffer.append(" to keep your local modifications.");
    
    return buffer.toString();
  }

  public static String getRevertTitle() {
    return "Revert";
  }

  public static String getRevertMenuTitle() {
    return getRevertTitle();
  }
}
