package talvatra;

/**
 * Supplies the source's string, such as a file's charset, or the encoding of the settings when
 * the source is missing or gives null.
 */
final class FallbackStringSupplier implements StringSupplier {
    private final EncodingSettings settings;
    private final StringSupplier source;

    FallbackStringSupplier(final EncodingSettings settings, final StringSupplier source) {
        this.settings = settings;
        this.source = source;
    }

    public String getValue() {
        final String value = source != null ? source.getValue() : null;
        return value != null ? value : EncodingSettings.getEncodingOf(settings);
    }
}
