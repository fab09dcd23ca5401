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
}
