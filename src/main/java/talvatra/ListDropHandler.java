/*
 * Decides whether a dropped list selection is accepted, and handles it.
 */
package talvatra;

import java.util.List;

public interface ListDropHandler {
    boolean accepts(final List selection);
    void handle(final List selection);
}
