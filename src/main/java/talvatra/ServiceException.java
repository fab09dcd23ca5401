package talvatra;

/**
 * A signed file, such as the licence, could not be read or is not valid.
 */
public class ServiceException extends Exception {
    public ServiceException() {
    }

    public ServiceException(Throwable cause) {
        super(cause);
    }
}
