package talvatra;

import lombok.SneakyThrows;

/**
 * A source and a target repository URL, as remembered by RecentPairHistory. The URLs are stored
 * in their encoded form.
 */
public final class LocationPair implements Handler2 {
    private Handler3 source;
    private Handler3 target;

    public static LocationPair of(Handler3 source, Handler3 target) {
        LocationPair pair = new LocationPair();
        pair.source = source;
        pair.target = target;
        return pair;
    }

    public LocationPair() {
    }

    public Handler3 getSource() {
        return source;
    }

    public Handler3 getTarget() {
        return target;
    }

    public void visitFile(KeymapWriter writer) {
        writer.setString("from", source != null ? source.toString() : null);
        writer.setString("to", target != null ? target.toString() : null);
    }

    /**
     * A missing URL stays null; RecentPairHistory drops such pairs after loading.
     */
    @SneakyThrows
    public void visitDirectory(KeymapStore store) throws KeywordSubstitutionException {
        String from = store.getString("from", null);
        String to = store.getString("to", null);
        source = from != null ? Handler3.fromEncodedUrl(from) : null;
        target = to != null ? Handler3.fromEncodedUrl(to) : null;
    }
}
