/*
 * Text view preferences: tab size, whitespace display and line-number display, persisted through
 * the same keyed visitor methods as other settings. copy makes a deep clone with a registry that
 * maps the name TextComponentViewSettings to this class. createWriter builds a cache over an
 * instance with that same mapping. The setter keeps the tab size between 1 and 16, including
 * values read back from the store.
 */
package talvatra;

public class TextViewSettings implements Handler2 {
    public static TextViewSettings copy(TextViewSettings s) {
        return (TextViewSettings) ObjectCloner.cloneDeep(s, new FallbackSerializer(createMapping()));
    }

    public static RepositoryCache createWriter(final TextViewSettings s) {
        return new RepositoryCache(s, createMapping());
    }

    private int tabSize = 4;
    private boolean showWhitespaces = false;
    private boolean showLineNumbers = false;

    public int getTabSize() {
        return tabSize;
    }

    public void setTabSize(final int tabSize) {
        // Out-of-range values are clamped, for example 0 becomes 1 and 20 becomes 16.
        this.tabSize = RangeUtil.clamp(1, tabSize, 16);
    }

    public boolean getShowWhitespaces() {
        return showWhitespaces;
    }

    public void setShowWhitespaces(final boolean showWhitespaces) {
        this.showWhitespaces = showWhitespaces;
    }

    public boolean getShowLineNumbers() {
        return showLineNumbers;
    }

    public void setShowLineNumbers(final boolean showLineNumbers) {
        this.showLineNumbers = showLineNumbers;
    }

    private static ClassRegistry createMapping() {
        final ClassRegistry oMapping = new ClassRegistry();
        // The component type of a TextViewSettings array is the TextViewSettings class itself.
        final Class componentType = new TextViewSettings[0].getClass().getComponentType();
        oMapping.register("TextComponentViewSettings", componentType, new DefaultProviderFactory());
        return oMapping;
    }

    @Override
    public void visitFile(final KeymapWriter w) {
        w.writeInt("tabSize", tabSize);
        w.writeBoolean("showWhitespaces", showWhitespaces);
        w.writeBoolean("showLineNumbers", showLineNumbers);
    }

    @Override
    public void visitDirectory(final KeymapStore r) throws KeywordSubstitutionException {
        // Reading through the setter clamps a stored out-of-range tab size. A missing key keeps
        // the current value.
        setTabSize(r.readInt("tabSize", tabSize));
        showWhitespaces = r.readBoolean("showWhitespaces", showWhitespaces);
        showLineNumbers = r.readBoolean("showLineNumbers", showLineNumbers);
    }
}
