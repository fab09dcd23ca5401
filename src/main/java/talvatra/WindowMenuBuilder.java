/*
 * Fills a JMenu with one entry per open window and its sorted sub-windows after the items it held
 * when built. The count taken at construction marks where the fixed items end.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

final class WindowMenuBuilder {
   private static final Logger2 windowMenuLabel = LoggerFactory2.getLogger("q.frame.windowMenu");
   private final JMenu menu;
   private final int baseItemCount;
   private final BaseFrame frame;
   private final WindowRegistry windowList;

   public WindowMenuBuilder(JMenu menu, BaseFrame frame) {
      this.menu = Guard.requireNonNull(menu);
      // Items at or after this index are owned by this builder; rebuild and clear remove only
      // those.
      this.baseItemCount = menu.getItemCount();
      this.frame = Guard.requireNonNull(frame);
      this.windowList = frame.getController();
      this.addNoWindowsItem();
   }

   public void rebuild() {
      windowMenuLabel.debug(new StringBuffer().append("rebuilding window menu for ").append(this.frame).toString());
      // Copies the window list before the menu is changed.
      List frames = new ArrayList(this.windowList.getWindows());

      while (this.menu.getItemCount() > this.baseItemCount) {
         // Removing at the same index repeatedly drops all dynamic items from the end of the fixed
         // part.
         this.menu.remove(this.baseItemCount);
      }

      Iterator iterator = frames.iterator();

      while (iterator.hasNext()) {
         View2 frame = (View2)iterator.next();
         this.addWindowItems(frame);
      }

      this.addNoWindowsItem();
   }

   /**
    * Adds a disabled placeholder only when no dynamic item exists, as at construction or after a
    * rebuild with no windows.
    */
   private void addNoWindowsItem() {
      if (this.menu.getItemCount() <= this.baseItemCount) {
         JMenuItem menuItem = new JMenuItem("< No Windows >");
         menuItem.setEnabled(false);
         this.menu.add(menuItem);
      }
   }

   private void addWindowItems(View2 frame) {
      // The second WindowSwitchAction argument marks the frame that owns this menu. Sub-windows,
      // added below their parent in TitleComparator order, get true as the third argument.
      this.menu.add(ActionComponentFactory2.createMenuItem(new WindowSwitchAction(frame, frame == this.frame, false)));
      FrameChildrenRegistry group = frame.getListener();
      if (group != null) {
         List nodes = new ArrayList(group.getSubFrames());
         Collections.sort(nodes, new TitleComparator());
         Iterator iterator = nodes.iterator();

         while (iterator.hasNext()) {
            MainWindowBase node = (MainWindowBase)iterator.next();
            this.menu.add(ActionComponentFactory2.createMenuItem(new WindowSwitchAction(node, node == this.frame, true)));
         }
      }

   }

   /**
    * Unlike rebuild, this does not add the placeholder, so the menu keeps only its fixed items.
    */
   public void clear() {
      while (this.menu.getItemCount() > this.baseItemCount) {
         this.menu.remove(this.baseItemCount);
      }

   }


}
