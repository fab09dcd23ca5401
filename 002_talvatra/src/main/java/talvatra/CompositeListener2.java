package talvatra;

/**
 * Marker type that only joins the two parent interfaces.
 */
public interface CompositeListener2 extends ActionSource, Identifiable {
}
