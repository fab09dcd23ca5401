/*
 * Builds a new list of three items in fixed order, all sharing the same handler and statistics: a
 * highlighted list cell that uses the given renderer, then ColorMapper, then BranchColorMap.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListCellRenderer;

public final class ToolbarActions {
  public static List create(ProgressTick handler, ChangeStatistics keymapContext, ListCellRenderer cellRenderer) {
    List result = new ArrayList();

    result.add(new HighlightedListCell(handler, keymapContext, cellRenderer));
    result.add(new ColorMapper(handler, keymapContext));
    result.add(new BranchColorMap(handler, keymapContext));

    return result;
  }
}
