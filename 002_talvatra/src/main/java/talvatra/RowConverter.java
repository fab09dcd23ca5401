package talvatra;

/**
 * Turns one row source into a resource wrapper.
 */
public interface RowConverter {
	ResourceWrapper convert(RowSource source);
}
