package talvatra;

/**
 * A NodeView that also exposes a single value.
 */
public interface ValueProvider2 extends NodeView {

  Object getValue();
}
