/*
 * Singleton LineFactory that creates each TextBlockLine straight from the given storage, text and
 * type.
 */
package talvatra;

public final class TextBlockLineFactory implements LineFactory {
  public static final LineFactory INSTANCE = new TextBlockLineFactory();

  private TextBlockLineFactory() {
  }

  public TextBlockLine create(TextBlockRoot storage, String text, Sortable type) {
    return new TextBlockLine(storage, text, type);
  }
}
