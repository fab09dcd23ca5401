package talvatra;

/**
 * Resolves an object to an alert, possibly null.
 */
public interface ItemResolver {
    UserAlertException resolve(Object e);
}
