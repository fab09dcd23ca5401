package talvatra;

/**
 * Adds nothing to ProcessingException.
 */
public class PlaceholderPanel extends ProcessingException {
}
