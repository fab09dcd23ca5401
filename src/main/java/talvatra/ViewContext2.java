/*
 * Immutable bundle of five services a view needs, each required to be non-null. withSettings
 * returns a copy that shares everything but the settings, and createSession builds a
 * RepositoryContext2 from the document, the settings and the history.
 */
package talvatra;

public final class ViewContext2 {
    private final DataSourceProvider document;
    private final RevisionedItem settings;
    private final ModelSource2 resolver;
    private final DateTimeFormats locator;
    private final LogCache history;

    /**
     * The new context still passes through the constructor's checks, so a null settings argument
     * fails here too.
     */
    public static ViewContext2 withSettings(final ViewContext2 ctx, final RevisionedItem settings) {
        return new ViewContext2(ctx.document, settings, ctx.resolver, ctx.locator, ctx.history);
    }

    public ViewContext2(final DataSourceProvider document, final RevisionedItem settings, final ModelSource2 resolver, final DateTimeFormats locator, final LogCache history) {
        this.document = Guard.requireNonNull(document);
        this.settings = Guard.requireNonNull(settings);
        this.resolver = Guard.requireNonNull(resolver);
        this.locator = Guard.requireNonNull(locator);
        this.history = Guard.requireNonNull(history);
    }

    public DataSourceProvider getDocument() {
        return document;
    }

    public RevisionedItem getSettings() {
        return settings;
    }

    public ModelSource2 getResolver() {
        return resolver;
    }

    public DateTimeFormats getLocator() {
        return locator;
    }

    public LogCache getHistory() {
        return history;
    }

    /**
     * A new session object is built on each call; the resolver and the locator are not passed to
     * it.
     */
    public RepositoryContext2 createSession() {
        return new RepositoryContext2(document, settings, history);
    }
}
