/*
 * Callback that receives a list together with a ContextHolder2.
 */
package talvatra;

import java.util.List;

public interface ListHandler {
    void handle(List changes2, ContextHolder2 changes);
}
