package talvatra;

/**
 * Column that shows each monitor's name.
 */
class NameRenderer extends RowSearchLabelProvider {
    final ObsoleteList owner;

    NameRenderer(ObsoleteList owner, ResizableTable base) {
        super(base);
        this.owner = owner;
    }

    protected String getDisplayName(Monitor monitoredDirectory) {
        return monitoredDirectory.getName();
    }

    protected String labelOf(Object value) {
        return getDisplayName((Monitor)value);
    }
}
