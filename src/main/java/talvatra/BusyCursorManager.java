/*
 * Keeps one cursor on a fixed set of components on behalf of several independent requests.
 * Components are registered once and each newRequest handle is remembered in creation order. When
 * a handle sets or clears its cursor through requestCursor, the manager recomputes the winning
 * cursor and pushes it to every component.
 */
package talvatra;

import java.awt.Component;
import java.awt.Cursor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

public class BusyCursorManager {

  /**
   * Filled once by addComponents; applyCursor requires it to be non-empty.
   */
  private final List components = new ArrayList();
  /**
   * Creation order of requests, which decides which cursor wins.
   */
  private final List cursorRequests = new ArrayList();
  /**
   * Holds only requests that currently have a non-null cursor; clearing a request removes its
   * entry.
   */
  private final Map cursorsByRequest = new HashMap();

  /**
   * Shortcut for a single component: builds a manager and returns its first request.
   */
  public static HyperlinkDispatcher forComponent(JComponent component) {
    BusyCursorManager result = new BusyCursorManager();
    result.addComponents(new Component[]{component});
    return result.newRequest();
  }

  public void addComponents(Component[] components) {
    // Together these guards allow one call only, and it must pass at least one component.
    Guard.checkCondition(this.components.isEmpty());
    Guard.checkCondition(components.length > 0);

    this.components.addAll(Arrays.asList(components));
  }

  public HyperlinkDispatcher newRequest() {
    CursorHandler result = new CursorHandler(this);

    cursorRequests.add(result);

    return result;
  }

  private void applyCursor(CursorHandler cursorRequest, Cursor cursor) {
    Guard.checkCondition(!components.isEmpty());

    if (cursor != null) {
      cursorsByRequest.put(cursorRequest, cursor);
    } else {
      cursorsByRequest.remove(cursorRequest);
    }

    Cursor bestCursor = null;

    // Later requests override earlier ones. With requests A then B both set, B's cursor is used;
    // if B clears, A's comes back.
    for (Iterator iterator = cursorRequests.iterator(); iterator.hasNext();) {
      CursorHandler request = (CursorHandler) iterator.next();
      Cursor unprocessedCursor = (Cursor) cursorsByRequest.get(request);
      if (unprocessedCursor != null) {
        bestCursor = unprocessedCursor;
      }
    }

    // With no active request the default cursor is restored.
    if (bestCursor == null) {
      bestCursor = Cursor.getDefaultCursor();
    }

    for (Iterator iterator = components.iterator(); iterator.hasNext();) {
      Component eachComponent = (Component) iterator.next();
      eachComponent.setCursor(bestCursor);
    }
  }

  /**
   * Static route to the private applyCursor, taking the manager explicitly.
   */
  static void requestCursor(BusyCursorManager manager, CursorHandler cursorRequest, Cursor cursor) {
    manager.applyCursor(cursorRequest, cursor);
  }

}
