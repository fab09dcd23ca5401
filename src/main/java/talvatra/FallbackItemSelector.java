/*
 * Navigator that picks the last top-level node unless the given node is already the last one.
 */
package talvatra;

import java.util.List;

final class FallbackItemSelector extends AbstractRevisionNavigator {
    public FallbackItemSelector(NavigatorContext context) {
        super(context);
    }

    /**
     * For [a, b, c], a or an absent node (index -1) gives c, while c, or any empty list, gives
     * null.
     */
    protected LogEntry2 findPrevious(List topLevelNodes, LogEntry2 absolutePath) {
        return (topLevelNodes.indexOf(absolutePath) < topLevelNodes.size() - 1 ? (LogEntry2) topLevelNodes.get(topLevelNodes.size() - 1) : null);
    }
}
