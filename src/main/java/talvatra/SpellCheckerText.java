/*
 * Fixed English strings for the spell checker settings, each returned by a static getter with no
 * locale lookup.
 */
package talvatra;

final class SpellCheckerText
{
  public static String getSpellCheckerTitle()
  {
    return "Spell Checker";
  }

  public static String getAddToDictionaryLabel()
  {
    return "Add to dictionary";
  }

  public static String getNameLabel()
  {
    return "Name";
  }

  public static String getOfficialFilesTitle()
  {
    return "Official Files";
  }

  /**
   * Help text for the dictionary list; the user enters one dictionary file per line.
   */
  public static String getMySpellDescription()
  {
    return "Specify the MySpell dictionary files (e.g. from Mozilla Firefox or Thunderbird) to use, each file on a new line.";
  }

  /**
   * Same text as getOfficialFilesTitle; one serves as a title and the other as a field label.
   */
  public static String getOfficialFilesLabel()
  {
    return "Official Files";
  }

  public static String getPersonalFileDescription()
  {
    return "Specify an optional, personal file which can store your own words.";
  }

  public static String getPersonalFileLabel()
  {
    return "File for My Own Words";
  }

  public static String getLanguageLabel()
  {
    return "Language";
  }

  public static String getUseLabel()
  {
    return "Use";
  }

  public static String getBestMatchOnlyLabel()
  {
    return "Only best matching";
  }

  public static String getAllAtOnceLabel()
  {
    return "All at the same time";
  }

}
