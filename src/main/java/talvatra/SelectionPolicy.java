/*
 * Contract that reports selection size (single, multiple, empty, all) and tests whether single
 * objects or whole collections are accepted.
 */
package talvatra;

import java.util.Collection;

public interface SelectionPolicy {

    boolean isSingle();

    boolean isMultiple();

    boolean isEmpty();

    boolean isAll();

    boolean accepts(Object obj);

    boolean acceptsAll(Collection collection);
}
