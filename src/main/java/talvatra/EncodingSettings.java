/*
 * Holds one encoding name, which it writes to and reads back from a keymap store under the key
 * "encoding", and builds text codecs around itself and a given string source.
 */
package talvatra;

public final class EncodingSettings implements Handler2, RowConverter {
    private String encoding;

    /**
     * Each call builds a new wrapper around this settings object and the given source.
     */
    public TextCodec convert(final StringSupplier source) {
        final WriterCallback instance = NewLineWriter.getInstance();
        return new TextCodec(new FallbackStringSupplier(this, source), instance);
    }

    public String getEncoding() {
        return this.encoding;
    }

    public void setEncoding(final String encoding) {
        this.encoding = encoding;
    }

    public void visitFile(final KeymapWriter keymapWriter) {
        keymapWriter.writeString("encoding", this.encoding);
    }

    public void visitDirectory(final KeymapStore keymapStore) throws KeywordSubstitutionException {
        // The current encoding goes in as the second argument of readString, and the string that
        // comes back replaces the field.
        this.encoding = keymapStore.readString("encoding", this.encoding);
    }

    static String getEncodingOf(final EncodingSettings encodingSettings) {
        return encodingSettings.encoding;
    }
}
