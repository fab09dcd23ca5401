/*
 * A factory contract that builds a ValueEditor from a raw Set.
 */
package talvatra;

import java.util.Set;

public abstract interface SetFilterFactory {
    public abstract ValueEditor createFilter(Set paramSet);
}
