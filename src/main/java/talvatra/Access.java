package talvatra;

/**
 * Turns a message text into the text to be shown, on one line or on several.
 */
public interface Access {
  String transform(String text, boolean multiLine);
}
