/*
 * Supplies the fixed English texts for the keyword-substitution dialog. Only the menu title goes
 * through Messages.withEllipsis.
 */
package talvatra;

public final class KeywordSubstitutionLabels {
  public static String title() {
    return Messages.withEllipsis("Keyword Substitution");
  }

  public static String description() {
    return "Select the keywords to be substituted.";
  }

  public static String dialogTitle() {
    return "Change Keyword Substitution";
  }

  public static String dateKeyword() {
    return "Date";
  }

  public static String revisionKeyword() {
    return "Revision";
  }

  public static String authorKeyword() {
    return "Author";
  }

  public static String urlKeyword() {
    return "URL";
  }

  public static String idKeyword() {
    return "ID";
  }
}
