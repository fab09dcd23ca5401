/*
 * Reports a size and whether a given list of children is accepted.
 */
package talvatra;

import java.util.List;

public interface SizedCollection {

    int size();

    boolean accepts(List children);

}
