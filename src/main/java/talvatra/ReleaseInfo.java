/*
 * Immutable value object describing one release: name, label, enabled flag, release and expiry
 * dates, download URL, description and checksum. Every value is set once in the constructor and
 * exposed through a getter. No argument is checked, so any object field may be null.
 */
package talvatra;

import java.net.URL;
import java.util.Date;

final class ReleaseInfo {

    private final boolean enabled;
    private final String name;
    private final String label;
    private final Date releaseDate;
    private final Date expiryDate;
    private final URL downloadUrl;
    private final String description;
    private final String checksum;

    /**
     * The parameters put name and label before enabled, unlike the field order, so callers must
     * pass them in this order.
     */
    public ReleaseInfo(
            final String name,
            final String label,
            final boolean enabled,
            final Date releaseDate,
            final Date expiryDate,
            final URL downloadUrl,
            final String description,
            final String checksum) {
        this.enabled = enabled;
        this.name = name;
        this.label = label;
        this.releaseDate = releaseDate;
        this.expiryDate = expiryDate;
        this.downloadUrl = downloadUrl;
        this.description = description;
        this.checksum = checksum;
    }

    public String getName() {
        return this.name;
    }

    public String getLabel() {
        return this.label;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public Date getReleaseDate() {
        return this.releaseDate;
    }

    public Date getExpiryDate() {
        return this.expiryDate;
    }

    public URL getDownloadUrl() {
        return this.downloadUrl;
    }

    public String getDescription() {
        return this.description;
    }

    public String getChecksum() {
        return this.checksum;
    }
}
