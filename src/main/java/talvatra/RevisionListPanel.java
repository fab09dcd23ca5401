/*
 * Frame content listing the revisions of a history node, limited to merged or to not-merged ones
 * by showMerged. open builds the Toggle model and shows the panel. The constructor registers the
 * panel as the model's filter and collects the user objects of the model's selected entries.
 * createMenuBar and createToolBar rely on the RevisionGraphActions view, which only onOpen
 * creates; onClose unregisters that view.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

final class RevisionListPanel extends CommitPanel2 implements ListHandler {
   private final List items;
   private final Toggle model;
   private final AnnotateService context;
   private final RepositoryLocation settings;
   private final boolean showMerged;
   private RevisionGraphActions view;

   public static void open(boolean showMerged, RepositoryLocation settings, Handler3 handler, HistoryNode2 node, AnnotateService context, WindowBounds bounds, ChangeEntry2 entry) {
      ItemFactory2 factory = context.getConnectionSource();
      // A path mapping is used only when the context has a connection source and it yields an
      // entry for the first location. Otherwise the Toggle receives null.
      Entry fileEntry = factory != null ? factory.create(settings.getFirst(), true) : null;
      PathMapping pathMapping = fileEntry != null ? fileEntry.getPathMapping() : null;
      Toggle toggle = new Toggle(node, pathMapping, settings.getThird(), settings.getBase(), handler, context.getCallback().getDateTimeFormats().getDateTimeFormat());
      AbstractFrameContent.show(new RevisionListPanel(showMerged, toggle, settings, context, entry), bounds, context.getOptions());
   }

   private RevisionListPanel(boolean showMerged, Toggle model, RepositoryLocation settings, AnnotateService context, ChangeEntry2 entry) {
      super(settings, model, context, entry);
      this.items = new ArrayList();
      Guard.requireNonNull(model);
      Guard.requireNonNull(settings);
      this.showMerged = showMerged;
      this.model = model;
      this.settings = settings;
      this.context = context;
      model.setFilter(this);
      this.collectRevisions(model.getSelectedEntries());
   }

   public JMenuBar createMenuBar() {
      return this.view.createMenuBar(this.getDialog());
   }

   public JComponent createToolBar() {
      return this.view.createToolbar();
   }

   /**
    * Uses the base source when the path tree is restricted to the selected directory, otherwise
    * the third location of the settings.
    */
   public Handler3 findView(RevisionedEntry holder) {
      Handler3 result;
      if (this.view.isPathTreeRestricted()) {
         result = this.settings.getBase().getPath();
      } else {
         result = this.settings.getThird();
      }

      return result;
   }

   /**
    * Returns the items only when the requested category matches showMerged. For example, with
    * showMerged true, buildItems(true, false) gives the items and buildItems(false, true) gives an
    * empty list.
    */
   public List buildItems(boolean merged, boolean notMerged) {
      if (merged && this.showMerged || notMerged && !this.showMerged) {
         return this.items != null ? this.items : Collections.EMPTY_LIST;
      } else {
         return Collections.EMPTY_LIST;
      }
   }

   public void handle(List list, ContextHolder2 holder) {
      // Clears the list first, because collectRevisions only appends.
      this.items.clear();
      this.collectRevisions(list);
   }

   /**
    * True only when the panel shows merged revisions.
    */
   public boolean canCommit() {
      return this.showMerged;
   }

   /**
    * The view is built first because the popup menus, the visibility toggle and the registration
    * all come from it. super.onOpen runs after registration, and the graph is refreshed last.
    */
   protected void onOpen() {
      BaseFrame frame = this.getDialog();
      frame.setTitle(RevisionGraphStrings.getWindowTitle(this.context.getResolver().labelOf(this.settings.getBase().getPath())));
      this.view = new RevisionGraphActions(this.showMerged, this.getController(), this.getSecondaryAction(), this.getPrimaryAction(), this.context, this.model, this, this.context.getCallback().getSessionFactory(), frame);
      this.model.setPopupMenu(this.view.createPopupMenu());
      this.getViewModel().attachMenus(this.view.createDirectoryPopupMenu(), this.view.createFilesPopupMenu());
      VisibilityToggle.apply(this, this.context.getCallback().getRepositoryModelLog());
      this.view.register();
      super.onOpen();
      this.model.refreshGraph();
   }

   protected void onClose() {
      this.view.unregister();
      super.onClose();
   }

   /**
    * Holders that are not SortedTreeNode are skipped. The controller is refreshed even when
    * nothing was added.
    */
   private void collectRevisions(List list) {
      Iterator i = list.iterator();

      while(i.hasNext()) {
         ContextHolder2 nd = (ContextHolder2)i.next();
         if (nd instanceof SortedTreeNode) {
            this.items.add(((SortedTreeNode)nd).getUserObject());
         }
      }

      this.getController().refresh();
   }

   /**
    * Casts the source to RevisionedEntry. findView's result depends only on whether the path tree
    * is restricted.
    */
   public Handler3 getSelectedRevisions(RevisionSource v) {
      return this.findView((RevisionedEntry) v);
   }
}
