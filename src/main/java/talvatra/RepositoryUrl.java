/*
 * Value holding a required URL plus an optional fallback URL. Equality, hash and text use only the
 * main URL, so two instances that differ only in fallback are equal.
 */
package talvatra;

import java.net.URL;

class RepositoryUrl {
    private final URL url;
    private final URL fallbackUrl;

    private RepositoryUrl(URL url) {
        this(url, (URL) null);
    }

    public RepositoryUrl(URL url, URL fallbackUrl) {
        Guard.requireNonNull(url);
        this.url = url;
        this.fallbackUrl = fallbackUrl;
    }

    private URL getFallbackUrl() {
        return fallbackUrl;
    }

    public URL getUrl() {
        return url;
    }

    public String toString() {
        return url.toString();
    }

    public int hashCode() {
        return url.hashCode();
    }

    public boolean equals(Object obj) {
        return (obj instanceof RepositoryUrl) && url.equals(((RepositoryUrl) obj).url);
    }

    /**
     * The marker argument is ignored, and the fallback URL stays null.
     */
    RepositoryUrl(URL url, EmptyMarker2 holder) {
        this(url);
    }

    // Accessor used by the owning class
    static URL fallbackUrlOf(RepositoryUrl repositoryUrl) {
        return repositoryUrl.getFallbackUrl();
    }
}
