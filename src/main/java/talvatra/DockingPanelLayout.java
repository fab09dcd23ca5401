/*
 * Sets up docking windows for the main window. A static block installs look-and-feel defaults for
 * the docking library's frame titles, title button icons, borders and split-pane divider. Each
 * instance wraps a DockableHolderPanel around a main component. loadLayout puts that component in
 * the workspace and registers two docked frames, one for the output view and one for the
 * transaction view, each using its view's toolbar as its title bar. getLayoutData and
 * setLayoutData convert the manager's layout between raw bytes and a text string. showWaitCursor
 * and restoreCursor must be called in pairs.
 */
package talvatra;

import com.jidesoft.docking.DefaultDockingManager;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockableHolderPanel;
import com.jidesoft.docking.Workspace;
import com.jidesoft.icons.IconsFactory;
import com.jidesoft.plaf.DockableFrameUI;
import com.jidesoft.plaf.basic.BasicDockableFrameTitlePane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * Docking support incl. docking window titles, buttons etc.
 */
public final class DockingPanelLayout {

  static {

    // Runs once, when the class is initialized, so every instance created later sees these
    // defaults.
    final UIDefaults defaults = UIManager.getLookAndFeelDefaults();
    defaults.put("Theme.painter", new EmptyTitlePainter());

    // cached class used for loading the title button icons
    Class frameUiClass = DockingPanelLayout.DOCKABLE_FRAME_UI_ICON_CLASS;
    if(frameUiClass == null) {
      // Obtains the DockableFrameUI class from an empty array's component type; the icon strip
      // below is loaded relative to that class.
      frameUiClass = new DockableFrameUI[0].getClass().getComponentType();
      DockingPanelLayout.DOCKABLE_FRAME_UI_ICON_CLASS = frameUiClass;
    }

    // One image holds all the title button pictures. createButtonIcon cuts out one 10-by-10 cell,
    // starting at the given offset into the strip.
    final ImageIcon imageIcon = IconsFactory.getImageIcon(frameUiClass, "vsnet/icons/title_buttons_windows.gif");

    defaults.put("DockableFrameTitlePane.margin", new Insets(0, 0, 0, 0));
    // Offsets advance in steps of 10 to match the 10-pixel cells: 0 selects the first cell and 70
    // selects the eighth.
    defaults.put("DockableFrameTitlePane.hideIcon", createButtonIcon(imageIcon, 0));
    defaults.put("DockableFrameTitlePane.unfloatIcon", createButtonIcon(imageIcon, 10));
    defaults.put("DockableFrameTitlePane.floatIcon", createButtonIcon(imageIcon, 20));
    defaults.put("DockableFrameTitlePane.autohideIcon", createButtonIcon(imageIcon, 30));
    defaults.put("DockableFrameTitlePane.stopAutohideIcon", createButtonIcon(imageIcon, 40));
    defaults.put("DockableFrameTitlePane.hideAutohideIcon", createButtonIcon(imageIcon, 50));
    defaults.put("DockableFrameTitlePane.maximizeIcon", createButtonIcon(imageIcon, 60));
    defaults.put("DockableFrameTitlePane.restoreIcon", createButtonIcon(imageIcon, 70));

    // Active and inactive titles both use this one color, so title text does not change with
    // focus.
    final Color controlText = defaults.getColor("controlText");

    defaults.put("DockableFrame.border", ShadowBorder.getInstance());
    defaults.put("DockableFrame.titleBorder", new EmptyBorder(0, 0, 0, 0));
    defaults.put("DockableFrame.activeTitleForeground", controlText);
    defaults.put("DockableFrame.inactiveTitleForeground", controlText);
    defaults.put("DockableFrameTitlePane.showIcon", Boolean.FALSE);
    defaults.put("DockableFrameTitlePane.titleBarComponent", Boolean.TRUE);
    UIManager.put("jidesoft.extendsionInstalled", Boolean.TRUE);

    // Gives the docking split panes the same divider width as standard Swing split panes.
    UIManager.put("JideSplitPane.dividerSize", new Integer(UIManager.getInt("SplitPane.dividerSize")));
  }

  static Class DOCKABLE_FRAME_UI_ICON_CLASS;

  private final JComponent component;
  private final ToolbarEntry outputView;
  private final ToolbarEntry transactionView;
  private final FocusGroupManager dockingListener;

  private final DockableHolderPanel dockPanel;
  private final DefaultDockingManager dockingManager;
  private Cursor previousCursor;

  /**
   * Creates a component that manages docking windows.
   *
   * @param outputView      the output view
   * @param transactionView the transaction view
   */
  public DockingPanelLayout(JComponent component, ToolbarEntry outputView, ToolbarEntry transactionView, View2 component2, FocusGroupManager dockingListener) {

    this.component = component;
    this.outputView = outputView;
    this.transactionView = transactionView;
    this.dockingListener = dockingListener;

    // The docking manager is obtained from the holder panel and held as DefaultDockingManager because floating and
    // layout raw-data calls need the default implementation.
    dockPanel = new DockableHolderPanel(component2);
    // The manager comes from the holder panel, and floating is switched off for the frames it
    // manages.
    dockingManager = dockPanel.getDockingManager();
    dockingManager.setFloatable(false);
  }

  /**
   * Disposes all resources held by this component.
   */
  public void dispose() {
    dockingManager.dispose();
  }

  public JComponent getDockPanel() {
    return dockPanel;
  }

  public String getLayoutData() {
    // The raw layout bytes are encoded as a string so they can be stored as text; setLayoutData
    // reverses this with UuCodec.decode.
    final byte[] bytes = dockingManager.getLayoutRawData();
    return UuCodec.encode(bytes);
  }

  public void setLayoutData(String layoutData) {

    // A null string leaves the current layout unchanged.
    if(layoutData == null) {
      return;
    }

    final byte[] data = UuCodec.decode(layoutData);
    dockingManager.setLayoutRawData(data);
  }

  /**
   * Resets the docking window layout.
   */
  public void resetLayout() {
    dockingManager.resetToDefault();
  }

  public void loadLayout() {

    final Workspace workspace = dockingManager.getWorkspace();
    workspace.add(component);
    SwingUtils.lockSizeToPreferred(workspace);

    dockingManager.setOutlineMode(0);
    // Frames are added between beginLoadLayoutData and loadLayoutData so the manager can apply
    // loaded layout data to them.
    dockingManager.beginLoadLayoutData();

    // Both frames use init side 2; tab indices 0 and 1 put the output view before the transaction
    // view.
    addFrame(dockingManager, outputView, "output", 2, 0, dockingListener);
    addFrame(dockingManager, transactionView, "transaction", 2, 1, dockingListener);

    dockingManager.loadLayoutData();
    SwingUtils.lockSizeToPreferred(dockPanel);
  }

  public void showWaitCursor() {

    // Saved so restoreCursor can put it back. A second call before restoring would save the wait
    // cursor in its place.
    previousCursor = component.getCursor();
    applyCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  }

  public void restoreCursor() {

    // Fails if showWaitCursor was not called first. Clearing the field afterwards makes a second
    // restore fail as well.
    Guard.requireNonNull(previousCursor);
    applyCursor(previousCursor);
    previousCursor = null;
  }

  private void applyCursor(Cursor cursor) {
    component.setCursor(cursor);
    // Only the main component and the output view's component receive the cursor.
    outputView.getComponent().setCursor(cursor);
  }

  private static ImageIcon createButtonIcon(ImageIcon imageIcon, int imageId) {

    // The 10-by-10 cell is painted at (3, 3) in a transparent 16-by-16 image, leaving a 3-pixel
    // margin on every side (3 + 10 + 3 = 16).
    final BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
    final Graphics2D g = image.createGraphics();

    try {
      final Icon icon = IconsFactory.getIcon(null, imageIcon, 0, imageId, 10, 10);
      icon.paintIcon(null, g, 3, 3);
    } finally {
      // Disposed in finally so the graphics context is released even if painting fails.
      g.dispose();
    }

    return new ImageIcon(image);
  }

  private static void addFrame(DefaultDockingManager dockingManager, ToolbarEntry view, String key, int dockSide, int tabIndex, FocusGroupManager listener) {

    final com.jidesoft.docking.DockableFrame frame = new com.jidesoft.docking.DockableFrame(new DockableFrameIcon());
    frame.setKey(key);
    frame.setContentPane(view.getComponent());
    frame.setTitle(view.getTitle());
    frame.setTabTitle(view.getTitle());
    frame.setSideTitle(view.getTitle());
    frame.setToolTipText(null);
    // The numeric init mode, side and index set the frame's starting placement.
    frame.getContext().setInitMode(4);
    frame.getContext().setInitSide(dockSide);
    frame.getContext().setInitIndex(tabIndex);
    frame.setShowContextMenu(false);
    // All built-in title buttons are turned off; auto-hide and maximize come instead from the
    // view's toolbar, added below.
    frame.setAvailableButtons(0);
    DockableTitle.install(frame, view, listener);

    // title bar buttons

    final ToolBarBuilder builder = view.getActionProvider();
    // The separator keeps the view's own actions apart from the two frame-control buttons.
    builder.addSeparatorLater();
    builder.addButton(new AutohideListener(frame));
    builder.addButton(new DockableMaximizeHandler(frame));

    frame.setTitleBarComponent(builder.getComponent());
    SwingUtils.lockSizeToPreferred(frame);

    dockingManager.addFrame(frame);

    // Searches the frame's direct children for title panes and gives each one a mouse listener
    // tied to the view.
    for(final Component c : frame.getComponents()) {
      if(c instanceof BasicDockableFrameTitlePane) {
        c.addMouseListener(new ToolbarMenuFocusAdapter(view));
      }
    }
  }
}
