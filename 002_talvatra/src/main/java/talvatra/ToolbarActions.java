package talvatra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListCellRenderer;

public final class ToolbarActions {
  /**
   * Returns the list, chooser and primary and secondary toolbar actions, in that order.
   */
  public static List create(Handler handler, KeymapContext keymapContext, ListCellRenderer cellRenderer) {
    List result = new ArrayList();

    result.add(new ListChoiceAction(handler, keymapContext, cellRenderer));
    result.add(new PrimaryToolbarAction(handler, keymapContext));
    result.add(new SecondaryToolbarAction(handler, keymapContext));

    return result;
  }
}
