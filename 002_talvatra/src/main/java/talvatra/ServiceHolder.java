package talvatra;

/**
 * Holds a service.
 */
public interface ServiceHolder extends Listener
{
    /**
     * Gets the service.
     *
     * @return the service
     */
    ReaderFactory getService();
}
