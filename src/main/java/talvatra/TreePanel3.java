/*
 * A scrollable Swing panel that draws a revision graph and handles selection, zoom and scrolling.
 * NodeSelectionManager holds the node views and the multi-selection, PaintedSelection tracks the
 * single focused node, and TreeLayouter positions the views. ZoomRenderer converts between model
 * and view coordinates for painting, preferred size, mouse hit-testing and scrolling. setRoot
 * rebuilds and lays out the graph, then scrolls to keep the previously visible nodes in view. Zoom
 * levels stay within -10 to 0, and the zoom actions are enabled to match. A disabled panel ignores
 * key and mouse input.
 */
package talvatra;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

public final class TreePanel3 extends JPanel implements Scrollable {

  private final NodeSelectionManager model;
  private final PaintedSelection selectionHandler;
  private final TreeLayouter sorter;
  private final ZoomRenderer viewTransform;
  private final ConfirmableAction zoomInAction;
  private final ConfirmableAction zoomOutAction;

  private ValueNode root;
  private JPopupMenu contextMenu;

  public TreePanel3(RevisionGraphPainter renderer, Comparator comparator, boolean drawEntries) {
    model = new NodeSelectionManager(renderer, drawEntries);
    // The selection handler holds one focused node, separate from the model's set of selected
    // nodes.
    selectionHandler = new PaintedSelection(this);
    TreeLayouter sorter = new TreeLayouter(comparator);
    this.sorter = sorter;

    viewTransform = new ZoomRenderer();

    TooltipMouseListener.install(this, renderer);
    ToolTipManager.sharedInstance().registerComponent(this);
    // Enabling these masks delivers mouse events to processMouseEvent even when no mouse listener
    // is registered.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);

    // Install user actions
    MoveUpAction.install(this);
    SelectionMoveDownAction.install(this);
    MoveLeftAction.install(this);
    MoveRightAction.bind(this);
    MoveBeginAction.install(this);
    MoveEndAction.install(this);
    MoveToTrunkBeginAction.register(this);
    MoveToMainTrunkAction.install(this);
    SelectAction.install(this);

    zoomInAction = IntegerStepAction.increment(this);
    zoomOutAction = IntegerStepAction.decrement(this);
    // The zoom buttons can only be updated after both zoom actions and the view transform exist.
    updateZoomButtons();
  }

  // Scrollable
  public Dimension getPreferredScrollableViewportSize() {
    return new Dimension(400,250);
  }

  public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
    // A unit scroll is one tenth of the visible extent, e.g. a 500-pixel-high view scrolls 50
    // pixels vertically.
    return orientation == SwingConstants.VERTICAL ? visibleRect.height / 10 : visibleRect.width / 10;
  }

  public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
    // A block scroll is one third of the visible extent, e.g. 300 pixels wide gives 100.
    return orientation == SwingConstants.VERTICAL ? visibleRect.height / 3 : visibleRect.width / 3;
  }

  public boolean getScrollableTracksViewportWidth() {
    // The panel stretches to the viewport width only while its preferred width is smaller;
    // otherwise it scrolls. This needs a parent.
    return getPreferredSize().width < getParent().getWidth();
  }

  public boolean getScrollableTracksViewportHeight() {
    return getPreferredSize().height < getParent().getHeight();
  }

  // Protected API

  protected void processKeyEvent(KeyEvent event) {
    if (!isEnabled()) {
      return;
    }
    super.processKeyEvent(event);
  }

  protected void processMouseEvent(MouseEvent event) {
    if (!isEnabled()) {
      return;
    }

    // A popup click first updates the selection, then shows the menu. Any other click updates the
    // selection only on MOUSE_CLICKED. super still runs afterwards for the listeners.
    if (MouseHelper.isPopupClick(this, event)) {
      handleMouseSelection(event, true);
      showContextMenu(event);

    } else if (event.getID() == MouseEvent.MOUSE_CLICKED) {
      handleMouseSelection(event, false);
    }

    super.processMouseEvent(event);
  }

  public void paintComponent(Graphics graphics) {
    // Only the row view of the current root is painted, through the zoom transform.
    viewTransform.paint((Graphics2D)graphics, model.getRowView(root), selectionHandler);
  }

  public Dimension getPreferredSize() {
    // here the model x and y values are used, since for preferred view size have to be view dimension
    int maxXModel = 0;
    int maxYModel = 0;
    for (RevisionBox rowView : (Collection<RevisionBox>)model.getRowViews()) {
      maxXModel = Math.max(maxXModel, rowView.getPosX() + rowView.getTotalWidth());
      maxYModel = Math.max(maxYModel, rowView.getPosY() + rowView.getTotalHeight());
    }

    Point viewSize = viewTransform.toView(new Point(maxXModel, maxYModel));
    return new Dimension(viewSize.x + 20, viewSize.y + 20);
  }

  public NodeSelectionManager getModel() {
    return model;
  }

  public PaintedSelection getSelectionHandler() {
    return selectionHandler;
  }

  public List getDirectories() {
    List directories = new ArrayList();
    // Only selected nodes that are SortedTreeNode instances are returned.
    for (ContextHolder2 selectedNode : (List<ContextHolder2>)model.getSelectedNodes()) {
      if (selectedNode instanceof SortedTreeNode) {
        directories.add(selectedNode);
      }
    }
    return directories;
  }

  public void setSelectedItems(List directories) {
    // The selection is replaced, and every element must be a SortedTreeNode. The last element
    // becomes the focused node. An empty list clears the selection but leaves the focus unchanged.
    model.clearSelection();
    for (Iterator iterator = directories.iterator(); iterator.hasNext();) {
      SortedTreeNode directory = (SortedTreeNode)iterator.next();
      model.addSelected(directory);
    }

    if (!directories.isEmpty()) {
      selectionHandler.setSelected((ContextHolder2)directories.get(directories.size() - 1));
    }

    this.repaint();
  }

  public ValueNode getRoot() {
    return root;
  }

  /**
   * Initializes this model with a new model.
   *
   * @param root the new model, must not be <code>null</code>.
   */
  public void setRoot(ValueNode root) {
    Guard.requireNonNull(root);
    // The root is set only from the event dispatch thread.
    EdtCheck.assertEdt();
    this.root = root;

    model.setRoot(root);

    // Partition the node views by the visible rectangle
    final Rectangle visibleRect = getVisibleRect();
    final List visibleViews = new ArrayList();
    final List hiddenBoundaryViews = new ArrayList();
    RectangleUtils.partitionByBounds(visibleRect, model.getNodeViews(), visibleViews, hiddenBoundaryViews);
    final Collection rememberedIds = RectangleUtils.collectIds(visibleViews);
    final Collection boundaryIds = RectangleUtils.collectIds(hiddenBoundaryViews);

    // If the rebuild fails, the new root is stored but there is no layout or scrolling.
    final boolean success = model.rebuild();
    if (!success) {
      return;
    }

    sorter.layout(root, model);

    revalidate();

    // Calculate the rectangle that includes the remembered nodes and scroll so that
    // this area is visible if possible.
    Rectangle updateRect = RectangleUtils.unionBounds(model, rememberedIds, boundaryIds);
    // With no recorded nodes to frame, the scroll position stays as it is.
    if (updateRect == null) {
      return;
    }

    // If the update rectangle is larger than the visible rectangle,
    // then just scroll so that the center of the update rectangle
    // is centered in the visible rectangle.

    if (updateRect.height > visibleRect.height) {
      // An oversized area is trimmed around its centre, e.g. height 600 against 400 visible moves
      // y down by 100 and sets the height to 400.
      updateRect.y += (updateRect.height - visibleRect.height) / 2;
      updateRect.height = visibleRect.height;
    }

    if (updateRect.width > visibleRect.width) {
      updateRect.x += (updateRect.width - visibleRect.width) / 2;
      updateRect.width = visibleRect.width;
    }

    // Scrolling is deferred until the panel is valid again, because revalidate only schedules the
    // new layout.
    SwingUtils.runWhenValid(this, new RectangleUpdater(this, updateRect));
  }

  public void setContextMenu(JPopupMenu contextMenu) {
    this.contextMenu = Guard.requireNonNull(contextMenu);
  }

  public ContextHolder2 getSelectedNode() {
    return selectionHandler.getSelected();
  }

  public void setNodeSorter(NodeListener nodeListener) {
    selectionHandler.setListener(nodeListener);
  }

  public int getZoomLevel() {
    return viewTransform.getZoomLevel();
  }

  public void setZoomLevel(int zoomLevel) {
    // The level is clamped to the range -10 to 0, e.g. 3 becomes 0 and -15 becomes -10.
    this.viewTransform.setZoomLevel(Math.max(Math.min(0, zoomLevel), -10));
    updateZoomButtons();
    revalidate();
    repaint();
  }

  public void setFilter(ListHandler snTreeNodeFilter) {
    model.addListener(snTreeNodeFilter);
  }

  /**
   * Creates an image of this tree panel.
   *
   * @return the BufferedImage.
   */
  public BufferedImage createSnapshot() {
    int width = getWidth();
    int height = getHeight();
    // A panel with zero width or height yields no image.
    if (width <= 0 || height <= 0) {
      return null;
    }

    // The panel is painted into an image of its current size, and the graphics are released even
    // if painting fails.
    BufferedImage img = (BufferedImage)createImage(width, height);
    Graphics2D g = img.createGraphics();
    try {
      paint(g);
    } finally {
      g.dispose();
    }
    return img;
  }

  public void addNode(ContextHolder2 item) {
    Guard.requireNonNull(item);
    // Toggling means an already selected node is deselected instead of added.
    model.toggleSelected(item);
    this.repaint();
  }

  public ConfirmableAction createAction(ActionSource presenter) {
    return new ImageExportAction(this, presenter);
  }

  public ConfirmableAction getZoomOutAction() {
    return zoomOutAction;
  }

  public ConfirmableAction getZoomInAction() {
    return zoomInAction;
  }

  /**
   * Makes sure that a selection exists. If no selection exists the root node is selected.
   */
  public void ensureSelection() {
    ContextHolder2 sel = selectionHandler.getSelected();
    // The root is used only when nothing is focused; if the root is also null, the focus stays
    // empty.
    if (sel == null) {
      sel = root;
    }
    if (sel != null) {
      selectionHandler.setSelected(sel);
    }
  }

  public void scrollToVisible(Rectangle rectangle) {
    // The model rectangle's corners are converted separately, so the view rectangle reflects the
    // current zoom.
    Point topLeftView = viewTransform.toView(new Point(rectangle.x, rectangle.y));
    Point lowerRightView = viewTransform.toView(new Point(rectangle.x + rectangle.width, rectangle.y + rectangle.height));
    scrollRectToVisible(new Rectangle(
        topLeftView.x,
        topLeftView.y,
        lowerRightView.x - topLeftView.x,
        lowerRightView.y - topLeftView.y
    ));
  }

  // Private Stuff

  private void updateZoomButtons() {
    // Zoom in is possible below level 0 and zoom out above level -10, matching the clamp in
    // setZoomLevel.
    zoomInAction.setEnabled(viewTransform.getZoomLevel() < 0);
    zoomOutAction.setEnabled(viewTransform.getZoomLevel() > -10);
  }

  private void handleMouseSelection(MouseEvent event, boolean popupMenu) {
    int modifiers = event.getModifiers();
    Point location = viewTransform.toModel(event.getPoint());

    ContextHolder2 node = model.nodeAt(location.x, location.y);
    // The multi-select modifiers are Ctrl or Meta on macOS, and Shift or Ctrl elsewhere, and the
    // left mouse button is required.
    int mask = (Platform.isMacRuntime()
        ? InputEvent.CTRL_MASK | InputEvent.META_MASK
        : InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK);
    boolean multiSelect = (modifiers & mask) != 0
        && SwingUtilities.isLeftMouseButton(event);
    if (node != null) {
      if (multiSelect) {
        // A popup click with modifiers does not toggle, so the menu opens over the existing
        // selection.
        if (!popupMenu) {
          model.toggleSelected(node);
        }

      } else {
        // A popup click on an already selected node keeps the multi-selection, so the menu acts on
        // all selected nodes.
        if (!popupMenu || !model.getSelectedNodes().contains(node)) {
          model.setSelectedNode(node);
        }
      }

      // Whatever the selection change, the clicked node becomes the focused node.
      selectionHandler.setSelected(node);

    } else if (!multiSelect) {
      // A plain click on empty space clears the model's selection but leaves the focused node
      // unchanged.
      model.setSelectedNode(null);
    }

    this.repaint();
    this.requestFocusInWindow();
  }

  private void showContextMenu(MouseEvent event) {
    if (contextMenu != null) {
      contextMenu.show(this, event.getX(), event.getY());
    }
    // The event is consumed even when no context menu has been set.
    event.consume();
  }
}
