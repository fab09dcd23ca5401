/*
 * Builds the body of a message dialog: an icon taken from one of four shared MessageIcon
 * constants, the wrapped message text with an optional detail paragraph below it, and the button
 * panel passed in by the base class. Subclasses give icon, title, message and detail to the
 * constructor, and buildLayout later receives the button group and the dialog spacing.
 * createTextComponent picks the font and wrap width from whether a detail is present and from the
 * look and feel.
 */
package talvatra;

import java.awt.Font;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;

public abstract class AbstractMessagePanel extends ButtonBarFormPanel {
    public static final MessageIcon info = new MessageIcon("info", Icons.getInfoIcon(), null);
    public static final MessageIcon warning = new MessageIcon("warning", Icons.getWarningIcon(), Icons.getWarningIcon());
    public static final MessageIcon error = new MessageIcon("error", Icons.getErrorIcon(), Icons.getErrorIcon());
    public static final MessageIcon question = new MessageIcon("question", Icons.getQuestionIcon(), null);

    /**
     * Aligns the icon to the top so it stays beside the first line when the text wraps over
     * several lines.
     */
    public static JLabel createIconLabel(MessageIcon type) {
        JLabel iconLabel = new JLabel(type.getIcon());
        iconLabel.setVerticalAlignment(JLabel.TOP);
        return iconLabel;
    }

    private final MessageIcon type;
    private final String message;
    private final String detail;

    /**
     * Title and message must not be null; detail may be null, which gives a message-only text
     * block. The title goes straight to setTitle and is not kept.
     */
    protected AbstractMessagePanel(MessageIcon type, String title, String message, String detail) {
        Guard.requireNonNull(title);
        this.type = Guard.requireNonNull(type);
        this.message = Guard.requireNonNull(message);
        this.detail = detail;
        setTitle(title);

        setEnabledFlag(!DebugDump.isNotDebugMode());
    }

    /**
     * columnAt and rowAt add margin and spacing tracks around the content, so the icon and text
     * sit at (1, 1) and (1, 3). The two branches differ only in the button panel: the Mac branch
     * gives it the single cell (3, 3), the other starts it at (3, 1) and lets it span three cells.
     */
    protected JComponent buildLayout(ButtonGroupPanel buttons, DialogSpaces spaces) {
        JLabel iconLabel = createIconLabel(type);
        Insets insets = spaces.getDialogInsets();

        FormLayoutBuilder builder;
        if (Platform.isMacLookAndFeel()) {
            builder = new FormLayoutBuilder();
            builder.columnAt(insets.left);
            // icon
            builder.nextColumnIndex();
            // text
            builder.nextMinorColumnIndex();
            // buttons
            builder.nextResizeColumnIndex();
            builder.columnAt(insets.right);
            builder.rowAt(insets.top);
            builder.nextRowIndex();
            builder.rowAt(spaces.getLabelSpacing());
            builder.nextRowIndex();
            builder.rowAt(insets.bottom);
            builder.add(iconLabel, 1, 1, 1, 1, true, true, false, true);
            builder.add(createTextComponent(), 1, 3);
            builder.add(buttons.createLeftPanel(), 3, 3);
            return builder.build();
        } else {
            builder = new FormLayoutBuilder();
            builder.columnAt(insets.left);
            // icon
            builder.nextColumnIndex();
            // text
            builder.nextMinorColumnIndex();
            // buttons
            builder.nextResizeColumnIndex();
            builder.columnAt(insets.right);
            builder.rowAt(insets.top);
            builder.nextRowIndex();
            builder.rowAt(spaces.getLabelSpacing());
            builder.nextRowIndex();
            builder.rowAt(insets.bottom);
            builder.add(iconLabel, 1, 1, 1, 1, true, true, false, true);
            builder.add(createTextComponent(), 1, 3);
            builder.add(buttons.createLeftPanel(), 3, 1, 1, 3);
            return builder.build();
        }
    }

    private JComponent createTextComponent() {
        // The emphasized font is used on the Mac look and feel, or whenever a detail follows, so
        // the message stands out above the smaller detail text.
        Font messageFont = Platform.isMacLookAndFeel() || detail != null ? IconSet.getEmphasizedSystemFont() : IconSet.getSystemFont();
        // Only a long message without detail gets the wider wrap: a 120-character message alone
        // wraps at 500, but with a detail, or at 80 characters or fewer, it wraps at 300.
        int width = (detail == null && message.length() > 80) ? 500 : 300;
        JComponent messageComponent = ImageFactory.createWrappedText(message, messageFont, width);

        if (detail == null) {
            return messageComponent;
        } else {
            JComponent detailsComponent = ImageFactory.createWrappedText(detail, IconSet.getSmallSystemFont(), 300);
            // Stacks the message over the detail in one resizable column, with a related-size gap
            // row between them.
            FormLayoutBuilder builder = new FormLayoutBuilder();
            builder.nextResizeColumnIndex();
            builder.nextRowIndex();
            builder.nextRelatedRowIndex();
            builder.nextRowIndex();
            builder.add(messageComponent, 0, 0);
            builder.add(detailsComponent, 2, 0);
            return builder.build();
        }
    }
}
