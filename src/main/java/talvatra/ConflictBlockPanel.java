/*
 * Gutter panel between two BlockSliders that draws shapes linking matching fragments and places
 * clickable block actions along each edge. It repaints whenever either slider or editor reports a
 * change. Each paint resets mouseHandler and collects the fragments visible in each slider. For
 * each fragment and its opposite it computes y spans on both sides, lays out actions through
 * layoutBlocks and adds a paint region. mouseHandler then paints them all. Only a DiffStyle
 * session with DiffColorScheme sources produces anything beyond the plain background.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class ConflictBlockPanel extends JPanel implements ChangeListener, Refreshable6 {

  private final AnnotateModel model;

  private final BlockSlider left;
  private final BlockSlider right;

  private final RowMouseHandler mouseHandler;

  /**
   * Returns up to two actions: "Take Block" when the right document is mutable, and "Discard
   * Block" when the left one is mutable and the right revision has no range in the right root.
   */
  public static List createBlockActions(
      BlockSlider left,
      BlockSlider right,
      Revision leftRevision,
      Revision rightRevision,
      boolean started,
      boolean active) {
    SvnDocument leftDocument = left.getDocument();
    SvnDocument rightDocument = right.getDocument();

    List result = new ArrayList(2);

    if (rightDocument.isMutable()) {
      result.add(BlockFactory.create(
          leftRevision, left,
          rightRevision, right,
          "Take Block",
          started ? CompareIcons.getBlockTakeLeftIcon() : CompareIcons.getBlockTakeRightIcon(),
          active));
    }


    // The discard action passes the right pair first and the left pair second, the reverse of the
    // take action.
    if (leftDocument.isMutable() && RangeUtils.rangeFor(rightRevision, rightDocument.getRoot()) == null) {
      result.add(BlockFactory.create(
          rightRevision, right,
          leftRevision, left,
          "Discard Block",
          CompareIcons.getBlockDiscardIcon(),
          active));
    }

    return result;
  }

  /**
   * Left actions start at x 0 and step right 12 px; right ones step left 12 px from the panel
   * width before each is added. Example: width 60 and two actions give 0, 12 on the left and 48,
   * 36 on the right. Height is inclusive, so 10..19 gives 10.
   */
  public static void layoutBlocks(boolean started, JPanel panel, int startY, int endY, RowMouseHandler handler, List actions) {
    int x = started ? 0 : panel.getWidth();
    for (Iterator it = actions.iterator(); it.hasNext();) {
      ConfirmableAction action = (ConfirmableAction) it.next();
      if (started) {
        handler.addLeftHandler(x, startY, endY - startY + 1, action);
        x += 12;
      } else {
        x -= 12;
        handler.addRightHandler(x, startY, endY - startY + 1, action);
      }
    }
  }

  public ConflictBlockPanel(BlockSlider left, BlockSlider right, AnnotateModel model) {
    this.model = model;

    setDoubleBuffered(false);

    this.left = left;
    this.right = right;

    this.mouseHandler = new RowMouseHandler(left, right, this);

    // Listening to both sliders and both editors makes scrolling or edits on either side repaint
    // the gutter.
    left.addChangeListener(this);
    left.getEditor().addListener(this);

    right.addChangeListener(this);
    right.getEditor().addListener(this);

    addMouseListener(this.mouseHandler);

    // The gutter is fixed at 60 by 50 pixels.
    Dimension dimension = new Dimension(60, 50);
    SwingUtils.setFixedSize(this, dimension);
  }

  public void stateChanged(ChangeEvent e) {
    repaint();
  }

  public void refresh() {
    repaint();
  }

  protected void paintComponent(Graphics g) {
    Graphics2D g2d = (Graphics2D) g;
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    super.paintComponent(g);

    // Clearing here drops the regions and actions of the previous paint before new ones are added
    // for the current width.
    this.mouseHandler.reset(getWidth());
    TextBlockPainterFactory styleSource = this.left.getDocument().getSource().getSession();
    // Without a DiffStyle session only the plain background is painted and the handler stays
    // empty.
    if (!(styleSource instanceof DiffStyle)) {
      return;
    }

    List fragments = visibleBlocks(this.left);
    for (Iterator it = fragments.iterator(); it.hasNext();) {
      Fragment currentLeft = (Fragment) it.next();
      paintConnection(currentLeft, currentLeft.getOpposite(), this.mouseHandler, (DiffStyle) styleSource);
    }

    fragments = visibleBlocks(this.right);
    for (Iterator it = fragments.iterator(); it.hasNext();) {
      Fragment currentRight = (Fragment) it.next();
      paintConnection(currentRight.getOpposite(), currentRight, this.mouseHandler, (DiffStyle) styleSource);
    }

    // Painting waits until every fragment pair has added its region and actions.
    this.mouseHandler.paint(g);
  }

  public BlockSlider getLeftView() {
    return this.left;
  }

  public BlockSlider getRightView() {
    return this.right;
  }

  private List collectBlocks(BlockSlider left, BlockSlider right, Fragment fragment, boolean started) {
    // A fragment with no range in its own document gets no actions; neither does one its sibling
    // accepts.
    if (RangeUtils.rangeFor(fragment, left.getDocument().getRoot()) == null) {
      return Collections.EMPTY_LIST;
    }

    if (fragment.getSibling().accept(fragment)) {
      return Collections.EMPTY_LIST;
    }

    // The model's dirty flag is passed as the actions' active flag.
    return createBlockActions(left, right, fragment, fragment.getPeer(), started, this.model.isDirty());
  }

  private void paintConnection(Fragment left, Fragment right, RowMouseHandler handler, DiffStyle style) {
    TextBlockRoot leftRoot = this.left.getEditor().getSvnDocument().getRoot();
    LineMapper leftWrapping = this.left.getEditor().getLineMapper();
    // Top and bottom y on each side feed both the action columns and the linking region.
    int leftY = leftWrapping.yOfNearestVisible(left, leftRoot);
    int leftBottomY = leftWrapping.bottomOfNearestVisible(left, leftRoot);

    TextBlockRoot rightRoot = this.right.getEditor().getSvnDocument().getRoot();
    LineMapper rightWrapping = this.right.getEditor().getLineMapper();
    int rightY = rightWrapping.yOfNearestVisible(right, rightRoot);
    int rightBottomY = rightWrapping.bottomOfNearestVisible(right, rightRoot);

    // The region's color comes from the left fragment's content only.
    Bounds pLeft = style.convert(left.getContent());

    layoutBlocks(true, this, leftY, leftBottomY, handler, collectBlocks(this.left, this.right, left, true));
    layoutBlocks(false, this, rightY, rightBottomY, handler, collectBlocks(this.right, this.left, right, false));

    handler.addPaintRegion(leftY, leftBottomY, rightY, rightBottomY, pLeft);
  }

  private List visibleBlocks(BlockSlider slider) {
    EditorContainer container = slider.getEditor();

    TextBlockRoot root = container.getSvnDocument().getRoot();
    LineMapper wrapping = container.getLineMapper();

    SessionProvider provider = container.getSvnDocument().getSource();
    // Only a DiffColorScheme source provides blocks; any other source yields an empty list.
    if (!(provider instanceof DiffColorScheme)) {
      return Collections.EMPTY_LIST;
    }

    DiffColorScheme tableStyle = (DiffColorScheme) provider;

    Rectangle viewRect = slider.getViewRect();
    // The item at the top of the view rect starts the walk. The item at the bottom ends it, or the
    // root's last child when the bottom lies past the content.
    FileItem first = (FileItem) wrapping.itemAt(viewRect.y);
    if (first == null) {
      return Collections.EMPTY_LIST;
    }

    Fragment firstFile = first.getFile();
    if (firstFile == null || firstFile.getParent() == null) {
      return Collections.EMPTY_LIST;
    }

    FileItem last = (FileItem) wrapping.itemAt(viewRect.y + viewRect.height);
    if (last == null && root.getChildCount() > 0) {
      last = (FileItem) root.getChild(root.getChildCount() - 1);
    }

    if (last == null) {
      return Collections.EMPTY_LIST;
    }

    Fragment lastFile = last.getFile();
    if (lastFile == null || lastFile.getParent() == null) {
      return Collections.EMPTY_LIST;
    }

    ArrayList blocks = new ArrayList();
    addIfVisible(blocks, firstFile, tableStyle);

    Fragment currentFile = firstFile;

    // Walks down from firstFile with getNextNode until reaching lastFile; this never
    // stops if lastFile is not found along the way.
    while (currentFile != lastFile) {
      currentFile = (Fragment) TreeNodeSearch.getNextNode(currentFile);
      addIfVisible(blocks, currentFile, tableStyle);
    }

    return blocks;
  }

  private static void addIfVisible(List target, Fragment node, DiffColorScheme style) {
    Guard.requireNonNull(node);
    // Fragments the scheme accepts, or with no opposite, are left out, since a link needs both
    // sides.
    if (style.accept(node)) {
      return;
    }

    if (node.getOpposite() == null) {
      return;
    }

    target.add(node);
  }
}
