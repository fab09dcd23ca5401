package talvatra;

/**
 * Named proxy to {@link ItemData} instances.
 */
public final class NamedInfo {
    private final ItemData target;
    private final String name;

    public NamedInfo(ItemData target, String name) {
        this.target = (ItemData) Guard.requireNonNull(target);

        this.name = name;
    }

    /**
     * Retrieve the contained status.
     */
    public ItemStatus getStatus() {
        return target.getStatus();
    }

    /**
     * Retrieve contained information.
     */
    public EntryInfo getInfo() {
        return target.getInfo();
    }

    /**
     * Retrieve contained location.
     */
    public LocationInfo getLocation() {
        return target.getLocation();
    }

    /**
     * Retrieve contained revision.
     */
    public Handler3 getRevision() {
        return target.getRevision();
    }

    /**
     * Retrieve contained size.
     */
    public Long getSize() {
        return target.getSize();
    }

    /**
     * Retrieve contained properties.
     */
    public Handler3 getProperties() {
        return target.getProperties();
    }

    /**
     * Retrieve contained time.
     */
    public Long getModificationTime() {
        return target.getModificationTime();
    }

    /**
     * Retrieve the name.
     */
    public String getName() {
        return name;
    }
}
