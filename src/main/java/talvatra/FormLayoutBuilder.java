/*
 * Builds Swing forms on a grid. A builder installs a StretchGridLayout on a container, which is a
 * new unfocusable JPanel by default. Callers then append column and row tracks, each with a
 * position value and a stretch mode, and place components or labeled editors into cells through
 * GridCell constraints. The static helpers show the usual order: columns first, then rows, then
 * cells, then getContainer(). Construction and every track and cell call check that they run on
 * the Swing event dispatch thread. Many public methods are alternate names that forward to the
 * same few track and add methods.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class FormLayoutBuilder
{
  /**
   * Appends three non-stretching columns (plain, a minor-spacing gap, plain) and one plain row,
   * then adds the editor at (0, 0) through addEditor.
   */
  public static JComponent editorRow(ChangeEvent2 editor)
  {
    if (editor == null)
      throw new NullPointerException("editor must not be null");
    FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.nextColumnIndex();
    builder.nextMinorColumnIndex();
    builder.nextColumnIndex();
    builder.nextRowIndex();
    builder.addEditor(editor, 0, 0);
    return builder.getContainer();
  }

  /**
   * Same as editorRow, except that the third column is appended with STRETCH_ON_RESIZE instead of
   * NO_STRETCH.
   */
  public static JComponent stretchedEditorRow(ChangeEvent2 editor)
  {
    if (editor == null)
      throw new NullPointerException("editor must not be null");
    FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.nextColumnIndex();
    builder.nextMinorColumnIndex();
    builder.nextResizeColumnIndex();
    builder.nextRowIndex();
    builder.addEditor(editor, 0, 0);
    return builder.getContainer();
  }

  /**
   * Appends a wide column (position 20, STRETCH_IF_REQUIRED), a resize column and one row. The
   * component is then added as a 1x1 GridCell(0, 1) that fills both ways and anchors west and
   * north.
   */
  public static JComponent componentRow(JComponent component)
  {
    if (component == null)
      throw new NullPointerException("component must not be null");
    FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.nextWideColumnIndex();
    builder.nextResizeColumnIndex();
    builder.nextRowIndex();
    builder.add(component, 0, 1);
    return builder.getContainer();
  }

  /**
   * A stacked editor (isExpandable) gets a second, resizable row and spans two rows; otherwise it
   * is one row. Only editors that take the spare width (isCollapsible) get a resizing column.
   */
  public static JComponent wrap(ChangeEvent2 editor)
  {
    return labeledEditorRow(editor);
  }

  public static JComponent wrapComponent(ChangeEvent2 editor)
  {
    return labeledEditorRow(editor);
  }

  public static JComponent labeledEditorRow(ChangeEvent2 editor)
  {
    if (editor == null)
      throw new NullPointerException("editor must not be null");
    if (editor.isExpandable()) {
      FormLayoutBuilder builder = new FormLayoutBuilder();
      builder.nextColumnIndex();
      builder.nextMinorColumnIndex();
      if (editor.isCollapsible()) {
        builder.nextResizeColumnIndex();
      }
      else {
        builder.nextColumnIndex();
      }
      builder.nextRowIndex();
      builder.nextResizeRowIndex();
      // addEditor(editor, 0, 0, 2, 1) reaches addEditorCells with the spans in swapped order. With
      // a label, the field gets GridCell(0, 2, 2, 1); without one, it gets GridCell(0, 0, 2, 3).
      // fillX and anchorWest are true because the width argument 2 is above 1.
      builder.addEditor(editor, 0, 0, 2, 1);
      return builder.getContainer();
    }

    FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.nextColumnIndex();
    builder.nextMinorColumnIndex();
    if (editor.isCollapsible()) {
      builder.nextResizeColumnIndex();
    }
    else {
      builder.nextColumnIndex();
    }
    builder.nextRowIndex();
    // For a single row, addEditor(editor, 0, 0) puts a label at (0, 0) and the field at
    // GridCell(0, 2, 1, 1), or at GridCell(0, 0, 1, 3) when there is no label. fillX is false
    // because the width is 1.
    builder.addEditor(editor, 0, 0);
    return builder.getContainer();
  }

  /**
   * Construction, every track method and every add funnel through here. Building a form off the
   * event dispatch thread therefore fails with IllegalStateException.
   */
  public static void ensureEventDispatchThread()
  {
    if (!SwingUtilities.isEventDispatchThread()) {
      throw new IllegalStateException("No EDT");
    }
  }

  /**
   * The layout holds the appended tracks; every index the track methods return comes from it.
   */
  private final StretchGridLayout layout;
  private final JComponent container;

  public FormLayoutBuilder()
  {
    this(false);
  }

  /**
   * Only a panel created here is made unfocusable. A container passed in keeps its own
   * focusability.
   */
  public FormLayoutBuilder(boolean visible)
  {
    this(new JPanel(), visible);
    this.container.setFocusable(false);
  }

  public FormLayoutBuilder(JComponent container)
  {
    this(container, false);
  }

  private FormLayoutBuilder(JComponent container, boolean visible)
  {
    if (container == null) {
      throw new NullPointerException("container must not be null");
    }

    this.container = container;
    // The layout is installed before the thread check. A builder made off the EDT therefore throws
    // only after the container's layout has already been replaced.
    this.layout = new StretchGridLayout(container, visible);
    container.setLayout(this.layout);

    ensureEventDispatchThread();
  }

  public final JComponent getContainer()
  {
    return this.container;
  }

  public final int getLastColumnIndex()
  {
    return this.layout.getLastColumnIndex();
  }

  public final int getLastRowIndex()
  {
    return this.layout.getLastRowIndex();
  }

  // The index of the last row added.
  public final int currentRow()
  {
    return getLastRowIndex();
  }

  /**
   * Appends a NO_STRETCH row with position 0 and returns the index the layout assigns to it.
   */
  public final int nextRowIndex()
  {
    return rowAt(0);
  }

  public final int rowAt(int position)
  {
    return rowAt(position, null);
  }

  /**
   * The shorter row and column forms pass null for flatItemList.
   */
  public final int rowAt(int position, FlatItemList flatItemList)
  {
    return rowInternal(position, StretchMode.NO_STRETCH, flatItemList);
  }

  /**
   * resize forms use STRETCH_ON_RESIZE and stretch forms use STRETCH_IF_REQUIRED. Their
   * three-argument row versions are private, near the end of the class.
   */
  public final int nextResizeRowIndex()
  {
    return resizeRowAt(0);
  }

  public final int resizeRowAt(int position)
  {
    return resizeRowAt(position, null);
  }

  public final int nextStretchRowIndex()
  {
    return stretchRowAt(0);
  }

  public final int stretchRowAt(int position)
  {
    return stretchRowAt(position, null);
  }

  /**
   * Gap rows take their position from the current DialogSpaces, read on each call. A change to the
   * current spacing affects only tracks appended afterwards.
   */
  public final int nextRelatedRowIndex()
  {
    return rowAt(DialogSpaces.getCurrent().getRelatedSpacing());
  }

  public final int nextButtonRowIndex()
  {
    return rowAt(DialogSpaces.getCurrent().getButtonSpacing());
  }

  public final int nextColumnIndex()
  {
    return columnAt(0);
  }

  public final int columnAt(int position)
  {
    return columnAt(position, null);
  }

  public final int columnAt(int position, FlatItemList flatItemList)
  {
    return columnInternal(position, StretchMode.NO_STRETCH, flatItemList);
  }

  public final int nextResizeColumnIndex()
  {
    return resizeColumnAt(0);
  }

  public final int resizeColumnAt(int position)
  {
    return resizeColumnAt(position, null);
  }

  public final int resizeColumnAt(int position, FlatItemList flatItemList)
  {
    return columnInternal(position, StretchMode.STRETCH_ON_RESIZE, flatItemList);
  }

  public final int nextStretchColumnIndex()
  {
    return stretchColumnAt(0);
  }

  public final int stretchColumnAt(int position)
  {
    return stretchColumnAt(position, null);
  }

  public final int stretchColumnAt(int position, FlatItemList flatItemList)
  {
    return columnInternal(position, StretchMode.STRETCH_IF_REQUIRED, flatItemList);
  }

  /**
   * Section and minor gap columns use the matching spacing of the current DialogSpaces as their
   * position.
   */
  public final int nextSectionColumnIndex()
  {
    return columnAt(DialogSpaces.getCurrent().getSectionSpacing());
  }

  public final int nextMinorColumnIndex()
  {
    return columnAt(DialogSpaces.getCurrent().getMinorSpacing());
  }

  /**
   * Uses a fixed position of 20 with STRETCH_IF_REQUIRED.
   */
  public final int nextWideColumnIndex()
  {
    return stretchColumnAt(20);
  }

  /**
   * The default cell is 1x1, fills both ways and anchors west and north.
   */
  public final void add(JComponent component, int x, int y)
  {
    add(component, x, y, 1, 1, true, true, true, true);
  }

  public final void add(JComponent component, int x, int y, int w, int h)
  {
    add(component, x, y, w, h, true, true, true, true);
  }

  public final void add(JComponent component, int x, int y, boolean fillX, boolean fillY, boolean anchorWest, boolean anchorNorth)
  {
    add(component, x, y, 1, 1, fillX, fillY, anchorWest, anchorNorth);
  }

  /**
   * Every add ends here. It checks the thread, then adds the component with a GridCell that
   * carries the position, spans, fill flags and anchor flags.
   */
  public final void add(JComponent component, int x, int y, int w, int h, boolean fillX, boolean fillY, boolean anchorWest, boolean anchorNorth)
  {
    ensureEventDispatchThread();
    this.container.add(component, new GridCell(x, y, w, h, fillX, fillY, anchorWest, anchorNorth));
  }

  /**
   * w and h are handed to addEditorCells in swapped order (h, then w). The editor's
   * isCollapsible() becomes the field's anchorNorth flag.
   */
  public final void addEditor(ChangeEvent2 editor, int x, int y, int w, int h)
  {
    addEditorCells(editor, x, y, h, w, editor.isCollapsible());
  }

  public final void addEditor(ChangeEvent2 editor, int x, int y)
  {
    addEditor(editor, x, y, 1, 1);
  }

  // The row and column forms the panels call, each appending one track and returning its index.
  public final int addRow()
  {
    return nextRowIndex();
  }

  public final int addRow(int position, FlatItemList flatItemList)
  {
    return rowAt(position, flatItemList);
  }

  public final int nextRow()
  {
    return nextRowIndex();
  }

  public final int newRow()
  {
    return nextRowIndex();
  }

  /**
   * addPrefRow and addPreferredRow make the same plain row as addRow. The gap forms use the
   * related spacing, and addFillRow makes a STRETCH_ON_RESIZE row.
   */
  public final int addPrefRow()
  {
    return nextRowIndex();
  }

  public final int addPreferredRow()
  {
    return nextRowIndex();
  }

  public final int addRowGap()
  {
    return nextRelatedRowIndex();
  }

  public final int addRowSpacing()
  {
    return nextRelatedRowIndex();
  }

  public final int addRelatedRowGap()
  {
    return nextRelatedRowIndex();
  }

  public final int addFillRow()
  {
    return nextResizeRowIndex();
  }

  /**
   * addGapRow, addPreferredColumn and addGapColumn are not final, so subclasses can override them,
   * unlike the other forwarders.
   */
  public int addGapRow()
  {
    return nextRelatedRowIndex();
  }

  public int addPreferredColumn()
  {
    return nextColumnIndex();
  }

  public int addGapColumn()
  {
    return nextMinorColumnIndex();
  }

  public final int addColumn()
  {
    return nextColumnIndex();
  }

  public final int addLabelColumn()
  {
    return nextColumnIndex();
  }

  public final int addColumnGap()
  {
    return nextMinorColumnIndex();
  }

  public final int addFillColumn()
  {
    return nextResizeColumnIndex();
  }

  // The forms the panels call: build() is getContainer(), addComponent and place are add or addEditor.
  public final JComponent build()
  {
    return getContainer();
  }

  public final void addComponent(JComponent component, int x, int y)
  {
    add(component, x, y);
  }

  public final void addComponent(JComponent component, int x, int y, int w, int h)
  {
    add(component, x, y, w, h);
  }

  public final void addComponent(JComponent component, int x, int y, int w, int h, boolean fillX, boolean fillY, boolean anchorWest, boolean anchorNorth)
  {
    add(component, x, y, w, h, fillX, fillY, anchorWest, anchorNorth);
  }

  public final void addComponent(ChangeEvent2 editor, int x, int y)
  {
    addEditor(editor, x, y);
  }

  public final void addComponent(ChangeEvent2 editor, int x, int y, int w, int h)
  {
    addEditor(editor, x, y, w, h);
  }

  // add(..) with an editor (a ComponentPanel or Label) is addEditor(..), as addComponent and place are.
  public final void add(ChangeEvent2 editor, int x, int y)
  {
    addEditor(editor, x, y);
  }

  public final void add(ChangeEvent2 editor, int x, int y, int w, int h)
  {
    addEditor(editor, x, y, w, h);
  }

  // addSpanning and addAligned (a cell over several tracks, with its fill and anchor) are add(..);
  // addWideRowGap is a gap row of the section spacing.
  public final void addSpanning(JComponent component, int x, int y, int w, int h)
  {
    add(component, x, y, w, h);
  }

  public final void addAligned(JComponent component, int x, int y, int w, int h, boolean fillX, boolean fillY, boolean anchorWest, boolean anchorNorth)
  {
    add(component, x, y, w, h, fillX, fillY, anchorWest, anchorNorth);
  }

  public final int addWideRowGap()
  {
    return rowAt(DialogSpaces.getCurrent().getSectionSpacing());
  }

  public final void place(JComponent component, int x, int y)
  {
    add(component, x, y);
  }

  public final void place(JComponent component, int x, int y, int w, int h)
  {
    add(component, x, y, w, h);
  }

  public final void place(ChangeEvent2 editor, int x, int y)
  {
    addEditor(editor, x, y);
  }

  public final void place(ChangeEvent2 editor, int x, int y, int w, int h)
  {
    addEditor(editor, x, y, w, h);
  }

  /**
   * Shared by every row method: it checks the thread, then asks the layout to append the row and
   * returns the row's index.
   */
  private int rowInternal(int rowIndex, StretchMode stretchMode, FlatItemList flatItemList)
  {
    ensureEventDispatchThread();
    return this.layout.addRow(rowIndex, stretchMode, flatItemList);
  }

  private int resizeRowAt(int position, FlatItemList flatItemList)
  {
    return rowInternal(position, StretchMode.STRETCH_ON_RESIZE, flatItemList);
  }

  private int stretchRowAt(int position, FlatItemList flatItemList)
  {
    return rowInternal(position, StretchMode.STRETCH_IF_REQUIRED, flatItemList);
  }

  private int columnInternal(int columnIndex, StretchMode stretchMode, FlatItemList flatItemList)
  {
    ensureEventDispatchThread();
    return this.layout.addColumn(columnIndex, stretchMode, flatItemList);
  }

  /**
   * rowIndex and columnIndex arrive as addEditor's x and y and go to add unchanged, in that order.
   * spanX carries addEditor's h and spanY its w.
   */
  private void addEditorCells(ChangeEvent2 editor, int rowIndex, int columnIndex, int spanX, int spanY, boolean resizeY)
  {
    if (editor.getLabelComponent() != null) {
      // The label cell is 1x1, fills only vertically and anchors north. The field then starts two
      // further along the second coordinate.
      add(editor.getLabelComponent(), rowIndex, columnIndex, 1, 1, false, true, false, true);
      columnIndex += 2;
    }
    else {
      // without a label the editor also covers the label and gap columns
      spanX += 2;
    }

    JComponent editorComponent = editor.getFieldComponent();
    // A field whose width argument is above 1 fills horizontally and anchors west. anchorNorth
    // follows resizeY.
    boolean wideLeft = spanY > 1;
    add(editorComponent, rowIndex, columnIndex, spanY, spanX, wideLeft, true, wideLeft, resizeY);
  }
}
