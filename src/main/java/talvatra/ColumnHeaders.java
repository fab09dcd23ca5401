/*
 * Supplies fixed English header and label strings for table columns; getNameHeader and
 * getNameLabel both return "Name".
 */
package talvatra;

final class ColumnHeaders {
  public static String getNameHeader() {
    return "Name";
  }

  public static String getDefinitionHeader() {
    return "Definition";
  }

  public static String getNameLabel() {
    return "Name";
  }

  public static String getCommandHeader() {
    return "Command";
  }

  public static String getParametersHeader() {
    return "Parameters";
  }
}
