package talvatra;

/**
 * Marker interface extending {@link Locatable}.
 */
public interface ExtendedEditor extends Locatable {
}
