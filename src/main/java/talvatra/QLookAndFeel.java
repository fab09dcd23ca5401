/*
 * Defines a Metal-based Swing look and feel named "Q" that installs its own component UI classes,
 * borders, colors, icons and sizes into the UI defaults, and reworks keyboard bindings. The
 * constructor sets the Metal theme and turns on select-all in FieldPanel. Swing then calls
 * initClassDefaults and initComponentDefaults; the latter ends with the key-binding changes, which
 * other code can also apply to a defaults table through the public static method. initialize and
 * uninitialize install and remove the shadow popup factory around the base class's work, in
 * mirrored order.
 */
package talvatra;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.KeyStroke;
import javax.swing.UIDefaults;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalProgressBarUI;
import javax.swing.plaf.metal.MetalTreeUI;

public class QLookAndFeel extends MetalLookAndFeel {
    /**
     * UI class names are kept as strings because UIDefaults maps each UI key to the name of the
     * class it loads the delegate from.
     */
    private static final String buttonUIName;
    private static final String checkBoxUIName;
    private static final String comboBoxUIName;
    private static final String editorPaneUIName;
    private static final String labelUIName;
    private static final String menuUIName;
    private static final String menuItemUIName;
    private static final String passwordFieldUIName;
    private static final String popupMenuUIName;
    private static final String popupMenuSeparatorUIName;
    private static final String progressBarUIName;
    private static final String radioButtonUIName;
    private static final String scrollBarUIName;
    private static final String splitPaneUIName;
    private static final String tabbedPaneUIName;
    private static final String tableHeaderUIName;
    private static final String tableUIName;
    private static final String textFieldUIName;
    private static final String toolBarSeparatorUIName;
    private static final String toolTipUIName;
    private static final String treeUIName;

    static {
        buttonUIName = FlatButtonUI.class.getName();
        checkBoxUIName = CheckBoxUI.class.getName();
        comboBoxUIName = SmartComboBoxUI.class.getName();
        editorPaneUIName = AntialiasedEditorPaneUI.class.getName();
        labelUIName = HeaderLabelUI.class.getName();
        menuUIName = RolloverMenuUI.class.getName();
        menuItemUIName = CustomMenuItemUI.class.getName();
        passwordFieldUIName = ThemedPasswordFieldUI.class.getName();
        popupMenuUIName = SmartPopupMenuUI.class.getName();
        popupMenuSeparatorUIName = LineSeparatorUI.class.getName();
        // The progress bar and the tree keep Metal's own delegate classes.
        progressBarUIName = MetalProgressBarUI.class.getName();
        radioButtonUIName = FocusRadioButtonUI.class.getName();
        scrollBarUIName = ThemedScrollBarUI.class.getName();
        splitPaneUIName = CustomSplitPaneUI.class.getName();
        tabbedPaneUIName = SeparatedTabbedPaneUI.class.getName();
        tableHeaderUIName = DraggableTableHeaderUI.class.getName();
        tableUIName = CustomTableUI.class.getName();
        textFieldUIName = ColoredTextFieldUI.class.getName();
        toolBarSeparatorUIName = ToolBarSeparatorUI.class.getName();
        toolTipUIName = ToolTipUi.class.getName();
        treeUIName = MetalTreeUI.class.getName();
    }

    /**
     * Edits the input maps held in uiDefaults in place, so every component that uses them
     * afterwards sees the change. Text components gain Insert and Delete clipboard keys, while the
     * table, tree and split pane lose some default keys.
     */
    public static void removeConflictingKeyBindings(UIDefaults uiDefaults) {
        addClipboardKeyBindings(uiDefaults, "EditorPane.focusInputMap", false);
        addClipboardKeyBindings(uiDefaults, "TextField.focusInputMap", false);
        addClipboardKeyBindings(uiDefaults, "TextArea.focusInputMap", false);
        // Password fields get only the Shift+Insert paste binding.
        addClipboardKeyBindings(uiDefaults, "PasswordField.focusInputMap", true);
        // After these removals the table no longer binds Escape, Tab, Shift+Tab, Ctrl+C, F2 and
        // Enter, so those keystrokes pass on to bindings further up the component tree.
        final InputMap inputMap = (InputMap) uiDefaults.get("Table.ancestorInputMap");
        inputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
        inputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
        inputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK));
        inputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
        inputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
        inputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        ((InputMap) uiDefaults.get("Tree.ancestorInputMap")).remove(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
        // The tree's focus map drops Ctrl+A, Ctrl+C and F2; the step after this empties the split
        // pane's ancestor map entirely.
        final InputMap inputMap2 = (InputMap) uiDefaults.get("Tree.focusInputMap");
        inputMap2.remove(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
        inputMap2.remove(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
        inputMap2.remove(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
        ((InputMap) uiDefaults.get("SplitPane.ancestorInputMap")).clear();
    }

    public QLookAndFeel() {
        // The default theme comes from ThemeLoader.create with both arguments null.
        this(ThemeLoader.create(null, null));
    }

    public QLookAndFeel(final CustomMetalTheme currentTheme) {
        // setCurrentTheme is static, so the theme applies to every Metal look and feel in the
        // process, not only this instance.
        MetalLookAndFeel.setCurrentTheme(currentTheme);
        FieldPanel.setSelectAllEnabled(true);
    }

    /**
     * The ID and the name are both "Q".
     */
    public String getID() {
        return "Q";
    }

    public String getName() {
        return "Q";
    }

    public String getDescription() {
        return "Q-Look and Feel with gently 3d-effect.";
    }

    public boolean isNativeLookAndFeel() {
        return false;
    }

    /**
     * Reports itself supported on every platform, so UIManager will install it anywhere.
     */
    public boolean isSupportedLookAndFeel() {
        return true;
    }

    protected void initClassDefaults(final UIDefaults uiDefaults) {
        // super fills the base mapping first, so each entry put here replaces Metal's. The
        // "ClassLoader" entry makes UIDefaults load the named classes through this class's loader.
        super.initClassDefaults(uiDefaults);
        uiDefaults.putDefaults(new Object[]{"ClassLoader", this.getClass().getClassLoader(), "ButtonUI", buttonUIName, "CheckBoxUI", checkBoxUIName, "ComboBoxUI", comboBoxUIName, "LabelUI", labelUIName, "MenuUI", menuUIName, "MenuItemUI", menuItemUIName, "PasswordFieldUI", passwordFieldUIName, "PopupMenuUI", popupMenuUIName, "PopupMenuSeparatorUI", popupMenuSeparatorUIName, "ProgressBarUI", progressBarUIName, "RadioButtonUI", radioButtonUIName, "ScrollBarUI", scrollBarUIName, "SplitPaneUI", splitPaneUIName, "TableHeaderUI", tableHeaderUIName, "TableUI", tableUIName, "TextFieldUI", textFieldUIName, "ToolBarSeparatorUI", toolBarSeparatorUIName, "ToolTipUI", toolTipUIName, "TreeUI", treeUIName});
        // The tabbed pane delegate is used only on the Mac runtime and the editor pane delegate
        // everywhere except Windows; elsewhere the base entries remain.
        if (Platform.isMacRuntime()) {
            uiDefaults.putDefaults(new Object[]{"TabbedPaneUI", tabbedPaneUIName});
        }
        if (!Platform.isWindows()) {
            uiDefaults.putDefaults(new Object[]{"EditorPaneUI", editorPaneUIName});
        }
    }

    protected void initComponentDefaults(final UIDefaults uiDefaults) {
        super.initComponentDefaults(uiDefaults);
        // One focus-color object, built with this look and feel, is shared by the button, check
        // box, radio button and tabbed pane focus keys.
        final FocusColorLazyValue focusColorLazyValue = new FocusColorLazyValue(this);
        // Separator background is the control color adjusted by 0.8 and 1.15, and separator
        // foreground by 0.8 and 0.85.
        final Color adjustColor = GraphicsUtil.adjustColor(this.getControl(), 0.8, 1.15);
        final Color adjustColor2 = GraphicsUtil.adjustColor(this.getControl(), 0.8, 0.85);
        final BasicBorders.MarginBorder marginBorder = new BasicBorders.MarginBorder();
        // Cell focus border for lists and tables: the rounded focus border plus 1 pixel of empty
        // space on the left and right.
        final BorderUIResource.CompoundBorderUIResource compoundBorderUIResource = new BorderUIResource.CompoundBorderUIResource(new RoundedFocusBorder(focusColorLazyValue), new EmptyBorder(0, 1, 0, 1));
        // Text and password fields share a shadow border around a margin border, and the margin
        // border draws the component's margin, set below to 1 top and bottom and 2 left and right.
        final BorderUIResource.CompoundBorderUIResource compoundBorderUIResource2 = new BorderUIResource.CompoundBorderUIResource(new ShadowBorder2(), marginBorder);
        final InsetsUIResource insetsUIResource = new InsetsUIResource(1, 2, 1, 2);
        // Colors read from uiDefaults here, such as List.selectionBackground and Table.background,
        // are the ones super.initComponentDefaults set just above, so this must run after it. Keys
        // given null, such as MenuBar.border and the split pane borders, are removed from the
        // table, since putDefaults removes an entry whose value is null.
        uiDefaults.putDefaults(new Object[]{"Button.border", ButtonBorder.getInstance(), "Button.focus", focusColorLazyValue, "Button.margin", new InsetsUIResource(1, 4, 1, 4), "Button.select", GraphicsUtil.adjustColor(this.getControl(), 1.0, 0.95), "CheckBox.focus", focusColorLazyValue, "CheckBox.border", marginBorder, "CheckBox.check", this.getPrimaryControlShadow(), "CheckBox.icon", CheckBoxIcon.getInstance(), "CheckBoxMenuItem.borderPainted", Boolean.FALSE, "CheckBoxMenuItem.checkIcon", CheckBoxMenuIcon.getInstance(), "ComboBox.selectionBackground", uiDefaults.getColor("List.selectionBackground"), "ComboBox.selectionForeground", uiDefaults.getColor("List.selectionForeground"), "List.focusCellHighlightBorder", compoundBorderUIResource, "Menu.border", new BorderUIResource.EmptyBorderUIResource(2, 2, 2, 2), "Menu.submenuPopupOffsetX", new Integer(0), "Menu.submenuPopupOffsetY", new Integer(-2), "MenuItem.borderPainted", Boolean.FALSE, "MenuBar.border", null, "PasswordField.border", compoundBorderUIResource2, "PasswordField.margin", insetsUIResource, "PopupMenu.border", ShadowPopupBorder.getInstance(), "ProgressBar.foreground", this.getPrimaryControl(), "ProgressBar.border", PrimaryControlBorder.getInstance(), "RadioButton.border", marginBorder, "RadioButton.focus", focusColorLazyValue, "RadioButton.check", this.getPrimaryControlShadow(), "RadioButton.icon", RadioIcon.getInstance(), "RadioButtonMenuItem.borderPainted", Boolean.FALSE, "RadioButtonMenuItem.checkIcon", MenuCheckIcon.getInstance(), "Separator.background", adjustColor, "Separator.foreground", adjustColor2, "SplitPane.dividerSize", new Integer(6), "SplitPane.border", null, "SplitPaneDivider.border", null, "ScrollBar.track", this.getControl(), "ScrollBar.trackHighlight", GraphicsUtil.adjustColor(this.getControl(), 1.0, 1.1), "ScrollBar.thumb", this.getPrimaryControl(), "ScrollBar.thumbShadow", this.getPrimaryControlDarkShadow(), "ScrollBar.thumbHighlight", this.getPrimaryControl(), "ScrollBar.width", new Integer(17), "ScrollBar.border", ScrollBarBorder.getInstance(), "ScrollPane.border", new ShadowBorder2(), "TabbedPane.contentBorderInsets", new InsetsUIResource(6, 6, 6, 6), "TabbedPane.focus", focusColorLazyValue, "TabbedPane.background", GraphicsUtil.blendColors(this.getControl(), this.getControlShadow(), 0.3), "Table.gridColor", this.getControl(), "Table.focusCellHighlightBorder", compoundBorderUIResource, "Table.selectionBackgroundUnFocused", this.getControl(), "Table.selectionForegroundUnFocused", uiDefaults.getColor("Table.foreground"), "Table.backgroundStriped", GraphicsUtil.adjustColor(GraphicsUtil.blendColors(uiDefaults.getColor("Table.background"), uiDefaults.getColor("Table.selectionBackground"), 0.1), 0.5, 1.0), "TableHeader.cellBorder", new RightEdgeBorder(), "TextField.border", compoundBorderUIResource2, "TextField.margin", insetsUIResource, "TextArea.margin", insetsUIResource, "ToggleButton.border", ToggleButtonBorder.getInstance(), "ToolBar.isRollover", Boolean.TRUE, "ToolBar.rolloverBorder", ButtonBorder.getInstance(), "Tree.expandedIcon", new MinusIcon(), "Tree.collapsedIcon", new PlusIcon(), "Tree.leftChildIndent", new Integer(6), "Tree.rightChildIndent", new Integer(10), "Tree.nofocusBackground", this.getControl(), "Tree.nofocusForeground", uiDefaults.getColor("Tree.foreground"), "Viewport.background", uiDefaults.getColor("window")});
        if (Platform.isMacRuntime()) {
            // On the Mac runtime the tool bar separator size entry is removed the same way.
            uiDefaults.putDefaults(new Object[]{"ToolBar.separatorSize", null});
        }
        // Key bindings are changed last, after the base class has put every input map into the
        // table.
        removeConflictingKeyBindings(uiDefaults);
    }

    /**
     * Makes the protected base method public and returns the same map.
     */
    public ActionMap getAudioActionMap() {
        return super.getAudioActionMap();
    }

    /**
     * Makes the protected base method public and passes the action straight through.
     */
    public void playSound(final Action action) {
        super.playSound(action);
    }

    /**
     * The popup factory is installed after the base setup, and uninitialize removes it before the
     * base teardown, so the two calls enclose the base class's work.
     */
    public void initialize() {
        super.initialize();
        ShadowPopupFactory.install();
    }

    public void uninitialize() {
        ShadowPopupFactory.uninstall();
        super.uninitialize();
    }

    // Shift+Insert pastes; unless pasteOnly, Ctrl+Insert copies and Shift+Delete cuts.
    private static void addClipboardKeyBindings(final UIDefaults uiDefaults, final String inputMapKey, final boolean pasteOnly) {
        final InputMap inputMap = (InputMap) uiDefaults.get(inputMapKey);
        // The action names are the standard text editor kit ones. Each put replaces any earlier
        // binding of the same keystroke in that map.
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.SHIFT_MASK), "paste-from-clipboard");
        if (!pasteOnly) {
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.CTRL_MASK), "copy-to-clipboard");
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.SHIFT_MASK), "cut-to-clipboard");
        }
    }
}
