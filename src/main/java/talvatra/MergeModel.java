/*
 * Keeps a password value backed by a Config store. getPassword loads it from the store on first
 * use and caches it, visitDirectory replaces it with the value read under "password", and
 * visitFile writes the cached value back. onComplete passes that value and the success flag to
 * AuthenticationUtils.storeCredentials.
 */
package talvatra;

public final class MergeModel implements FlagCallback {
    private final Config store;
    private Callback3 password;

    public MergeModel(final Config store) {
        this.store = store;
    }

    public void onComplete(final boolean successful) {
        AuthenticationUtils.storeCredentials(this.password, successful);
    }

    public Callback3 getPassword() {
        // If the store returns null, the cache stays empty and the store is asked again on the
        // next call.
        if (this.password == null) {
            this.password = this.store.getData();
        }

        return this.password;
    }

    /**
     * Stored under "password", the same key visitDirectory reads.
     */
    public void visitFile(final KeymapWriter writer) {
        // Writes the cached field, which is still null if neither getPassword nor visitDirectory
        // has run.
        this.store.loadInto(writer, "password", this.password);
    }

    public void visitDirectory(final KeymapStore settings) throws KeywordSubstitutionException {
        this.password = this.store.readValue(settings, "password");
    }
}
