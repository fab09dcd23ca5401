package talvatra;

/**
 * Holds a service.
 */
public interface ServiceHolder extends PanelProvider
{
    /**
     * Gets the service.
     *
     * @return the service
     */
    ViewUnchangedFilesSetting getService();
}
