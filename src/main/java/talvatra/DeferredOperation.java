package talvatra;

/**
 * A commit operation that must run after all the others: the commit runs these last, in reverse
 * order and without progress, so that a parent is handled after its children.
 */
public interface DeferredOperation extends CollectionFactory {
}
