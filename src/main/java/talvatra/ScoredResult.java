package talvatra;

import java.net.URL;

/**
 * A help search result: a document's title and URL with its score relative to the best match.
 */
final class ScoredResult implements ScoredItem {
    private final String name;
    private final URL url;
    private final double score;

    ScoredResult(String name, URL url, double score) {
        this.name = name;
        this.url = url;
        this.score = score;
    }

    public double getScore() {
        return score;
    }

    public String getName() {
        return name;
    }

    public URL getUrl() {
        return url;
    }

    public String toString() {
        return name;
    }
}
