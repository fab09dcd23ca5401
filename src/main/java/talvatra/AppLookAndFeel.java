/*
 * Extends the Windows look and feel with the application's own UI delegates, margins, borders and
 * colours. initClassDefaults maps UI keys to custom delegate classes, and initComponentDefaults
 * adjusts insets, borders and colours after the superclass has filled the table. Both methods add
 * more entries only when isXpThemeInactive is true; on Vista with the theme active, only the table
 * header background changes. The static Class fields hold the delegate classes and are filled the
 * first time each is needed.
 */
package talvatra;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.UIDefaults;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.basic.BasicBorders;

/**
 * Look and feel to modify the Windows L&F defaults.
 */
public final class AppLookAndFeel extends WindowsLookAndFeel {
    /**
     * Constructor. Enables select-all for fields.
     */
    public AppLookAndFeel() {
        // Select-all is switched on when the look and feel is built, before any defaults are
        // installed.
        FieldPanel.setSelectAllEnabled(true);
    }

    protected void initClassDefaults(UIDefaults table) {
        super.initClassDefaults(table);

        // Each ternary resolves its delegate class once through an empty array's component type,
        // keeps it in the matching static field, and reuses that field on later calls; UIDefaults
        // receives the class name.
        table.putDefaults(new Object[] {
            "ButtonUI", buttonUiClass == null ? (buttonUiClass = (new MinWidthButtonUI[] {}).getClass().getComponentType()).getName() : buttonUiClass.getName(), "CheckBoxUI",
            checkBoxUiClass == null ? (checkBoxUiClass = (new FocusCheckBoxUI[] {}).getClass().getComponentType()).getName() : checkBoxUiClass.getName(), "ComboBoxUI",
            comboBoxUiClass == null ? (comboBoxUiClass = (new SmartComboBoxUI[] {}).getClass().getComponentType()).getName() : comboBoxUiClass.getName(), "RadioButtonUI",
            radioButtonUiClass == null ? (radioButtonUiClass = (new FocusRingRadioButtonUI[] {}).getClass().getComponentType()).getName() : radioButtonUiClass.getName(), "SplitPaneUI",
            splitPaneUiClass == null ? (splitPaneUiClass = (new NoFocusSplitPaneUI[] {}).getClass().getComponentType()).getName() : splitPaneUiClass.getName(), "TabbedPaneUI",
            tabbedPaneUiClass == null ? (tabbedPaneUiClass = (new NoShadowTabbedPaneUI[] {}).getClass().getComponentType()).getName() : tabbedPaneUiClass.getName() });

        if (isXpThemeInactive()) {
            // UIDefaults loads UI classes through the "ClassLoader" entry, so it is set to this
            // class's loader together with the two text delegates that are only used without the
            // XP theme.
            table.putDefaults(new Object[] {
                "ClassLoader", getClass().getClassLoader(), "PasswordFieldUI",
                passwordFieldUiClass == null ? (passwordFieldUiClass = (new ThemedPasswordFieldUI[] {}).getClass().getComponentType()).getName() : passwordFieldUiClass.getName(), "TextFieldUI",
                textFieldUiClass == null ? (textFieldUiClass = (new ColoredTextFieldUI[] {}).getClass().getComponentType()).getName() : textFieldUiClass.getName() });
        }
    }

    protected void initComponentDefaults(UIDefaults table) {
        super.initComponentDefaults(table);

        // Insets arguments are top, left, bottom, right: text fields get 1 px vertical and 2 px
        // horizontal padding, and check boxes and radio buttons get the reverse.
        Insets emptyInsets = new InsetsUIResource(1, 2, 1, 2);
        Insets buttonInsets = new InsetsUIResource(2, 1, 2, 1);

        Border emptyBorder = new BasicBorders.MarginBorder();
        Color window = table.getColor("window");

        // Table.focusCellHighlightBorder wraps the border the superclass installed, so this has to
        // run after super.initComponentDefaults; the striped background blends the table
        // background with the selection background using factor 0.1, then passes the result to
        // adjustColor.
        table.putDefaults(new Object[] { "CheckBox.border", emptyBorder, "CheckBox.margin", buttonInsets, "Menu.submenuPopupOffsetX", new Integer(0), "Menu.submenuPopupOffsetY", new Integer(-2),
            "PasswordField.margin", emptyInsets, "RadioButton.border", emptyBorder, "RadioButton.margin", buttonInsets, "SplitPane.border", new EmptyBorder(0, 0, 0, 0), "SplitPaneDivider.border",
            new EmptyBorder(0, 0, 0, 0), "Table.focusCellHighlightBorder", new BorderUIResource.CompoundBorderUIResource(table.getBorder("Table.focusCellHighlightBorder"), new EmptyBorder(0, 1, 0, 3)),
            "Table.backgroundStriped",
            GraphicsUtil.adjustColor(GraphicsUtil.blendColors(table.getColor("Table.background"), table.getColor("Table.selectionBackground"), 0.1), 0.5, 1.0), "TextArea.font", table.getFont("TextField.font"), "TextArea.margin",
            emptyInsets, "TextField.margin", emptyInsets, "Viewport.background", window });

        if (isXpThemeInactive()) {
            // One combo border instance is shared by combo boxes, password fields and text fields.
            Border buttonBorder = createButtonBorder(table);
            Border comboBorder = createComboBorder(table);
            Border popupMenuBorder = createPopupBorder(table);

            table.putDefaults(new Object[] { "Button.border", buttonBorder, "ComboBox.border", comboBorder, "PasswordField.border", comboBorder, "PopupMenu.border", popupMenuBorder, "ScrollPane.border",
                SunkenEdgeBorder.getInstance(), "TextField.border", comboBorder,
                "TableHeader.cellBorder", BorderFactory.createCompoundBorder(ThemeBorder.getRaised(), new EmptyBorder(0, 2, 0, 2)), "ToggleButton.border", buttonBorder,
                "ToolBar.isRollover", Boolean.TRUE, });
        } else if (Platform.isWindowsVista()) {
            table.putDefaults(new Object[] { "TableHeader.background", window });
        }
        // Runs last and on every branch, so it sees all the entries set above.
        QLookAndFeel.removeConflictingKeyBindings(table);
    }

    private static boolean isXpThemeInactive() {
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        // True when the swing.noxp property has any value, or when the win.xpstyle.themeActive
        // desktop property is anything but Boolean.TRUE, including missing; it is checked again on
        // each call.
        return System.getProperty("swing.noxp") != null || !Boolean.TRUE.equals(toolkit.getDesktopProperty("win.xpstyle.themeActive"));
    }

    private static Border createButtonBorder(UIDefaults table) {
        Border rolloverBorder = new RolloverButtonBorder(table.getColor("controlShadow"), table.getColor("controlDkShadow"), table.getColor("controlHighlight"), table.getColor("controlLtHighlight"));
        // The MarginBorder keeps the button's own margin inside the rollover frame.
        return new BorderUIResource.CompoundBorderUIResource(rolloverBorder, new BasicBorders.MarginBorder());
    }

    private static Border createComboBorder(UIDefaults table) {
        return new BorderUIResource.CompoundBorderUIResource(new TwoToneBorder(table.getColor("controlShadow"), table.getColor("controlLtHighlight"), table.getColor("textInactiveText"),
                table.getColor("control")), new BasicBorders.MarginBorder());
    }

    private static Border createPopupBorder(UIDefaults table) {
        // Uses the same four control colours as the button border, without a margin.
        return new BezelBorder(table.getColor("controlShadow"), table.getColor("controlDkShadow"), table.getColor("controlHighlight"), table.getColor("controlLtHighlight"));
    }

    /**
     * Delegate class holders for initClassDefaults; null until that method first resolves them.
     */
    static Class textFieldUiClass = null;
    static Class tabbedPaneUiClass = null;
    static Class buttonUiClass = null;
    static Class checkBoxUiClass = null;
    static Class comboBoxUiClass = null;
    static Class passwordFieldUiClass = null;
    static Class splitPaneUiClass = null;
    static Class radioButtonUiClass = null;
}
