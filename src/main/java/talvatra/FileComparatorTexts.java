/*
 * Fixed English UI strings for the file comparator settings: the title, a description, a pattern
 * hint, and labels for patterns, comparators, encodings and the left and right files. Only the
 * external comparator label passes through FormLabel.withColon.
 */
package talvatra;

public final class FileComparatorTexts {
  public static String fileComparatorsTitle() {
    return "File Comparators";
  }

  public static String comparatorsDescription() {
    return "Here you can define what file comparator should be used for a specified file pattern.";
  }

  public static String filePatternHint() {
    return "Please enter a file pattern (e.g. *.txt,*.java).";
  }

  public static String filePatternLabel() {
    return "File Pattern";
  }

  public static String builtInComparatorLabel() {
    return "Built-in text file comparator";
  }

  public static String externalComparatorLabel() {
    return FormLabel.withColon("External comparator");
  }

  public static String rightEncodingLabel() {
    return "Right Encoding";
  }

  public static String leftEncodingLabel() {
    return "Left Encoding";
  }

  public static String leftFileLabel() {
    return "Left File";
  }

  public static String rightFileLabel() {
    return "Right File";
  }
}
