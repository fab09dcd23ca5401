/*
 * Supplies completion candidates from the outer log panel's table: the root created from each
 * selected item's source, gathered in a HashSet so equal roots appear once.
 */
package talvatra;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

final class ChangeSetCollector extends PathCompleter {
    final LogBrowserPanel outer;

    private ChangeSetCollector(LogBrowserPanel outer) {
        this.outer = outer;
    }

    protected Set getCandidates() {
        Set result = new HashSet();

        for (Iterator it = LogBrowserPanel.tableOf(outer).getItems().iterator(); it
                .hasNext();) {
            TypedEntry node = (TypedEntry) it.next();
            if (!node.isSelected()) {
                continue;
            }

            result.add(node.getSource().createRoot());
        }

        return result;
    }
}
