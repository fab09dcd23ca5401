/*
 * Callback that receives lists of capabilities, properties and results, rename maps and a
 * DiffComputation, in two overloaded forms.
 */
package talvatra;

import java.util.List;
import java.util.Map;

public interface EntryCollector {

    void collect(List capabilities1, List capabilities2, List properties1, List properties2, DiffComputation computation);

    void collect(List results, List properties1, List properties2, List properties3, Map renames1, Map renames2, DiffComputation computation);
}
