package talvatra;

/**
 * Has a display name that a bound field follows.
 */
public interface Labelled {
    String getDisplayName();
}
