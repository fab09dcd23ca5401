package talvatra;

/**
 * A layout of the transaction view: its name, the action that selects it and the grouping it
 * applies (null for the flat layout).
 */
final class NamedLocation {
    private final String name;
    private final ActionId location;
    private final GroupingPolicy revision;

    NamedLocation(String name, ActionId location, GroupingPolicy revision) {
        this.name = name;
        this.location = location;
        this.revision = revision;
    }

    public String getName() {
        return name;
    }

    public ActionId getLocation() {
        return location;
    }

    public GroupingPolicy getRevision() {
        return revision;
    }
}
