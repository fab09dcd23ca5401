/*
 * Four named status constants compared by identity and persisted as one boolean: true for
 * acknowledged, false for all others. Loading therefore yields only acknowledged or failed, so
 * pending and unknown come back as failed.
 */
package talvatra;

public final class Status {
    public static final Status acknowledged = new Status("acknowledged");
    public static final Status pending = new Status("pending");
    public static final Status failed = new Status("failed");
    public static final Status unknown = new Status("unknown");

    private final String value;

    private Status(String s) {
        this.value = s;
    }

    public String toString() {
        return value;
    }

    public static void store(KeymapWriter writer, String key, Status status) {
        writer.setBoolean(key, status == acknowledged);
    }

    public static Status load(KeymapStore store, String key, Status status) throws KeywordSubstitutionException {
        // The default status sets the boolean default. Passing pending for an absent key gives
        // false, which loads as failed.
        return store.getBoolean(key, status == acknowledged) ? acknowledged : failed;
    }

    // The form first-commit callers use (AuthenticatedSettings).
    public static Status sendAcknowledgement(KeymapStore store, String key, Status status) throws KeywordSubstitutionException {
        return load(store, key, status);
    }
}
