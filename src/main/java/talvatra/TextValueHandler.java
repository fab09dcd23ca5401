/*
 * Named base for text matchers: subclasses find matches from an index, and accepts rejects all
 * input unless overridden.
 */
package talvatra;

abstract class TextValueHandler {
    protected final String name;

    protected TextValueHandler(String name) {
        this.name = name;
    }

    public abstract int findIndex(String text, int fromIndex);

    public boolean accepts(String text, int caret) {
        return false;
    }
}
