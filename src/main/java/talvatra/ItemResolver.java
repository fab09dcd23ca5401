package talvatra;

/**
 * Resolves an object to a file comparison, possibly null.
 */
public interface ItemResolver {
    FileComparison resolve(Object e);
}
