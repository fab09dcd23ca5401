/*
 * Holds a name, a root and a display range, and copies them to and from keymap storage. visitFile
 * writes the three values and visitDirectory reads them back, passing the current values as
 * defaults.
 */
package talvatra;

/** An {@link Handler2} with a name, a root and a display range. */
public final class NamedRevisionRange implements Handler2 {

    private String name;
    private Handler3 root;

    private TransactionRangeSettings displayRange;

    public NamedRevisionRange() {
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TransactionRangeSettings getDisplayRange() {
        // Created on first request, so callers of this getter always get a non-null range.
        if (this.displayRange == null)
            this.displayRange = new TransactionRangeSettings();

        return this.displayRange;
    }

    public Handler3 getRoot() {
        return this.root;
    }

    public void setRoot(Handler3 url) {
        this.root = url;
    }

    public void visitFile(KeymapWriter mapper) throws KeywordSubstitutionException {
        mapper.setString("name", this.name);

        // The root is stored through SvnPropertyUtils rather than setString, and
        // getRevisionProperty reads it back in visitDirectory.
        SvnPropertyUtils.setRevisionProperty(mapper, "root", this.root);

        mapper.setProperty("displayRange", this.displayRange, KeymapType.OBJECT_TYPE);
    }

    public void visitDirectory(KeymapStore data) throws KeywordSubstitutionException {
        this.name = data.getString("name", this.name);
        this.root = SvnPropertyUtils.getRevisionProperty(data, "root", this.root);
        this.displayRange = (TransactionRangeSettings)data.getObject("displayRange",
                this.displayRange, KeymapType.OBJECT_TYPE);
    }
}
