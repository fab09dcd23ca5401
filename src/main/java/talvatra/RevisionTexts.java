package talvatra;

/**
 * Texts of the revision dialogs.
 */
final class RevisionTexts {
  private RevisionTexts() {
  }

  public static String getTitle() {
    return "Show Revision";
  }

  // The log range dialog's texts stand in LogOptionTexts.
  public static String dayUnit() { return LogOptionTexts.getDaysLabel(); }
  public static String weekUnit() { return LogOptionTexts.getWeeksLabel(); }
  public static String monthUnit() { return LogOptionTexts.getMonthsLabel(); }
  public static String countLabel() { return LogOptionTexts.getTheLastLabel(); }
  public static String unitLabel() { return LogOptionTexts.getUnitLabel(); }
  public static String revisionLabel() { return LogOptionTexts.getToRevisionLabel(); }
  public static String revisionSpecLabel() { return LogOptionTexts.getPreviousLabel(); }
  public static String headLabel() { return LogOptionTexts.getCreationOptionLabel(); }
  public static String dateLabel() { return LogOptionTexts.getToDateLabel(); }
  public static String daysAgoSuffix() { return LogOptionTexts.getRevisionsLabel(); }
}
