/*
 * Builds a one-row status bar in a FormLayoutBuilder, adding items left to right with a vertical
 * separator before every item after the first. Buttons take a column from nextResizeColumnIndex;
 * labels and other components take plain columns. On macOS runtimes labels use a small system font
 * and getToolBar adds a space of 15 before returning the container.
 */
package talvatra;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.JToolBar;

import javax.swing.SwingConstants;
public final class StatusBarBuilder {
    private final FormLayoutBuilder toolBar;

    public static ProgressBarPanel createBuilder() {
        return new ProgressBarPanel();
    }

    public static void applyDefaultFont(JComponent component) {
        if (Platform.isMacRuntime()) {
            component.setFont(IconSet.getSmallSystemFont());
        }

    }

    public StatusBarBuilder() {
        this.toolBar = new FormLayoutBuilder();
        this.toolBar.nextRowIndex();
    }

    public JComponent getToolBar() {
        // On macOS each call adds another space column, so the bar should be fetched only once.
        if (Platform.isMacRuntime()) {
            this.addSpace(15);
        }

        return this.toolBar.getContainer();
    }

    public PropertySink addButton(String text) {
        StatusBarLabel button = new StatusBarLabel(text);
        // true selects a resize column instead of a plain one.
        this.addItem(button, true);
        return button;
    }

    public IconTextSink addLabel(String text) {
        return this.addLabelButton(text, (String)null);
    }

    public IconTextSink addLabelButton(String text, String toolTip) {
        TruncatingLabel label = new TruncatingLabel();
        applyDefaultFont(label);
        label.setToolTipText(toolTip);
        // Centered text, unlike the leading text of addIconButton.
        ThrottledLabelView labelView = ThrottledLabelView.createCentered(text, label);
        this.addItem(labelView, false);
        return labelView;
    }

    public ThrottledLabelView addIconButton(String text, Icon icon) {
        TruncatingLabel label = new ResizableToolTip(this);
        // A non-null empty text still registers the label with Swing's ToolTipManager, which null
        // would not.
        label.setToolTipText("");
        label.setIcon(icon);
        applyDefaultFont(label);
        ThrottledLabelView labelView = ThrottledLabelView.createLeading(text, label);
        this.addItem(labelView, false);
        return labelView;
    }

    public ComponentProvider addComponent(ComponentProvider component) {
        this.addItem(component, false);
        return component;
    }

    private void addItem(ComponentProvider item, boolean emphasized) {
        // A last column index of 0 or more means an item is already present, so the first item
        // gets no separator; each separator takes its own column.
        if (this.toolBar.getLastColumnIndex() >= 0) {
            this.toolBar.add(createSeparator(), 0, this.toolBar.nextColumnIndex());
        }

        this.toolBar.add(item.getComponent(), 0, emphasized ? this.toolBar.nextResizeColumnIndex() : this.toolBar.nextColumnIndex());
    }

    private void addSpace(int width) {
        this.toolBar.columnAt(width);
    }

    private static JSeparator createSeparator() {
        // Turned vertical to divide the items within the single row.
        JSeparator separator = new JToolBar.Separator();
        separator.setOrientation(SwingConstants.VERTICAL);
        return separator;
    }
}
