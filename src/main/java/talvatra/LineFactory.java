package talvatra;

/**
 * Creates the line elements of a text block.
 */
public interface LineFactory {
  TextBlockLine create(TextBlockRoot storage, String text, Sortable type);
}
