package talvatra;

/**
 * Column that shows the monitored directory's absolute path.
 */
class FilePathRenderer extends ReferenceRenderer {
    final ObsoleteList owner;

    FilePathRenderer(ObsoleteList owner, String title) {
        super(title);
        this.owner = owner;
    }

    protected String getPath(Monitor monitoredDirectory) {
        return monitoredDirectory.getRoot().getAbsolutePath();
    }

    protected String renderText(Object value) {
        return getPath((Monitor)value);
    }
}
