/*
 * A Swing text component that edits an SvnDocument, takes its font and view styling from a
 * TableStyle, and shows a context menu built by a swappable PopupMenuPopulator. The constructor
 * stores the editor object as a client property so getEditor can find it from any JTextComponent,
 * and installs a custom UI, a new document, keymaps and tooltip registration. It starts with an
 * EditActionPopulator; initHandlers, which may run once, creates the undo tracker and swaps in
 * EditorMenuActions. createView keeps the root view so updateColors can push style values into it.
 * scheduleUpdate posts a ListRefresher to the event queue, and getListeners exposes the list it
 * works on.
 */
package talvatra;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.View;

public final class EditorContainer extends JTextComponent {
    /**
     * A private key object, so the editor property cannot be reached through a string key.
     */
    private static final Object EDITOR_KEY = new Object();
    /**
     * Still null while the constructor's own setDocument runs, because it is assigned only
     * afterwards.
     */
    private final List listeners;
    private final TableStyle settings;
    /**
     * Holds the popup populator. It starts as an EditActionPopulator, initHandlers replaces it,
     * and setPopupPopulator can set it to null, which disables the menu.
     */
    private PopupMenuPopulator highlighter;
    /**
     * Null until initHandlers runs; getCaretHandler refuses to return it before then.
     */
    private DocumentUndoTracker caretPainter;
    /**
     * Set to true for every key event before it is dispatched. processKeyEvent then posts a
     * FlagResetRunnable, and the static setters let code outside the instance change it.
     */
    private boolean keyPressed;
    /**
     * Null until createView runs; updateColors does nothing while it is null.
     */
    private CodeParagraphView viewRoot;
    /**
     * Together with fontSize, this remembers the last applied font. Both start as null and 0, so
     * the first updateFont call always builds a font.
     */
    private String fontName;
    private int fontSize;

    public static ToggleOptions getEditor(JTextComponent component) {
        Object o = component.getClientProperty(EDITOR_KEY);
        // Returns null when the component has no such property or holds a value of another type.
        return o instanceof ToggleOptions ? (ToggleOptions)o : null;
    }

    public EditorContainer(TableStyle settings, ToggleOptions editor) {
        Guard.requireNonNull(editor);
        this.settings = Guard.requireNonNull(settings);
        this.putClientProperty(EDITOR_KEY, editor);
        this.setUI(new FocusTraversalTextUI(this));
        // Runs before the listener list exists, so the update it would schedule is skipped.
        this.setDocument(SvnDocument.create());
        this.listeners = new ArrayList();
        this.listeners.add(new RepaintListener(this));
        this.setEditable(true);
        this.updateFont();
        TextComponentKeymaps.install(this);
        ToolTipManager.sharedInstance().registerComponent(this);
        this.highlighter = new EditActionPopulator(this);
        this.invalidate();
    }

    public void dispose() {
        ToolTipManager.sharedInstance().unregisterComponent(this);
    }

    /**
     * Left empty, so look-and-feel updates keep the FocusTraversalTextUI installed in the
     * constructor.
     */
    public void updateUI() {
    }

    public void setDocument(Document document) {
        Document oldDocument = this.getDocument();
        if (document instanceof SvnDocument) {
            SvnDocument editorDocument = (SvnDocument)document;
            editorDocument.flush();
        }

        super.setDocument(document);
        // The caret returns to the start on every call, even when the same document is set again.
        // Listeners are notified only when the document object changes.
        this.setCaretPosition(0);
        if (oldDocument != document) {
            this.scheduleUpdate();
        }

    }

    protected void processMouseEvent(MouseEvent event) {
        if (MouseHelper.isPopupClick(this, event)) {
            // Popup clicks are handled first and then still passed to the normal mouse processing
            // below. handleMouse may consume the event.
            this.handleMouse(event);
        }

        super.processMouseEvent(event);
    }

    protected void processKeyEvent(KeyEvent event) {
        if (MouseHelper.isMenuKey(this, event)) {
            this.showPopupAtCaret();
        }

        this.keyPressed = true;

        try {
            super.processKeyEvent(event);
        } finally {
            // Posted in finally, so the reset is queued even when key handling throws.
            SwingUtilities.invokeLater(new FlagResetRunnable(this));
        }

    }

    public boolean isKeyPressed() {
        return this.keyPressed;
    }

    public boolean isWrapped() {
        // The cast assumes the UI is still the FocusTraversalTextUI set in the constructor.
        FocusTraversalTextUI ui = (FocusTraversalTextUI)this.getUI();
        return ui.isKeyTraversalEnabled();
    }

    public PopupMenuPopulator getPopupPopulator() {
        return this.highlighter;
    }

    public void setPopupPopulator(PopupMenuPopulator highlighter) {
        this.highlighter = highlighter;
    }

    public int getLineCount() {
        // Counts the root element's children, which getCaretLocation and scrollToLine treat as
        // lines.
        return this.getEditorDocument().getRoot().getElementCount();
    }

    public SvnDocument getEditorDocument() {
        return (SvnDocument)this.getDocument();
    }

    public SvnDocument getSvnDocument() {
        return getEditorDocument();
    }

    public DocumentUndoTracker getCaretHandler() {
        // Fails if initHandlers has not yet run.
        Guard.requireNonNull(this.caretPainter);
        return this.caretPainter;
    }

    /**
     * Returns the caret's column, with tabs expanded, as x and the line index as y. Returns null
     * when no root child contains the caret offset.
     */
    public Point getCaretLocation() {
        int caretPos = this.getCaretPosition();
        TextBlockLine line = this.getEditorDocument().getRoot().findChildContaining(caretPos);
        if (line == null) {
            return null;
        } else {
            // The row height setting serves as the tab width and must be positive, because the tab
            // step takes the column modulo it.
            int indentSize = this.settings.getRowHeight();
            Guard.checkCondition(indentSize > 0);
            DocumentCharReader reader = DocumentCharReader.createAt(this.getEditorDocument(), line.getStartOffset());
            int col = 0;

            // Walks each character from the line start up to the caret. With tab width 4, line
            // text "ab\tc" and the caret after c, the columns go 1 and 2, then the tab jumps to 2
            // - 2 + 4 = 4, then 5, so x is 5.
            for (int remaining = caretPos - line.getStartOffset(); remaining > 0; remaining--) {
                Guard.checkCondition(reader.hasNext());
                char c = reader.next();
                if (c != '\t') {
                    ++col;
                } else {
                    // a tab advances to the next multiple of the indent size
                    col = col - col % indentSize + indentSize;
                }
            }

            return new Point(col, line.getIndex());
        }
    }

    public void refreshAll() {
        // The order matters: the font first, then the colors pushed to the root view, then one
        // repaint.
        this.updateFont();
        this.updateColors();
        this.repaint();
    }

    public void addListener(Refreshable6 settingsListener) {
        this.listeners.add(settingsListener);
    }

    public void removeListener(Refreshable6 settingsListener) {
        this.listeners.remove(settingsListener);
    }

    public void scheduleUpdate() {
        // Null only while the constructor is running, because setDocument is called before the
        // list is created.
        if (this.listeners == null) {
            return;
        }

        SwingUtilities.invokeLater(new ListRefresher(this));
    }

    public void initHandlers() {
        // initHandlers must be called at most once, since a second call fails this check.
        Guard.checkCondition(this.caretPainter == null);
        this.caretPainter = new DocumentUndoTracker(this);
        this.highlighter = new EditorMenuActions(this);
    }

    public void clearSelection() {
        // Setting the caret to its own position moves the mark onto the dot, which leaves an empty
        // selection.
        setCaretPosition(getCaretPosition());
    }

    public LineMapper createMenuHelper() {
        // Passes viewRoot as it stands, which is null before any view has been created.
        return new LineMapper(this, this.viewRoot);
    }

    // The form the editors call: getLineMapper() is createMenuHelper().
    public LineMapper getLineMapper() {
        return createMenuHelper();
    }

    public void scrollToLine(int lineNr) {
        try {
            // Takes x from the current caret and y from the start of the target line. It scrolls
            // there, then moves the caret to that point, so the caret lands on the target line
            // near its old column. A bad offset becomes an UnexpectedStateException.
            Rectangle r1 = this.modelToView(this.getCaretPosition());
            Rectangle r2 = this.modelToView(this.getEditorDocument().getRoot().getChild(lineNr).getStartOffset());
            Rectangle rect = new Rectangle(r1.x, r2.y, Math.max(r1.width, r2.width), Math.max(r1.height, r2.height));
            this.scrollToRectangle(rect);
            this.setCaretPosition(this.viewToModel(rect.getLocation()));
        } catch (BadLocationException e) {
            throw new UnexpectedStateException(e);
        }
    }

    public void setValue(int lineNr) {
        scrollToLine(lineNr);
    }

    public void scrollToRectangle(Rectangle rect) {
        // Inside a viewport, the target grows to at least a third of the visible height and a
        // quarter of the visible width, centred on the original, so some context shows around it.
        // For example, with a visible height of 300 the minimum is 100, and a 20-high rectangle at
        // y 200 becomes y 160 with height 100.
        Rectangle adjustedRect = new Rectangle(rect);
        if (this.getParent() instanceof JViewport) {
            Rectangle visibleRect = this.getVisibleRect();
            int minVisibleHeight = visibleRect.height / 3;
            int minVisibleWidth = visibleRect.width / 4;
            if (adjustedRect.height < minVisibleHeight) {
                adjustedRect.y -= (minVisibleHeight - adjustedRect.height) / 2;
                adjustedRect.height = minVisibleHeight;
            }

            if (adjustedRect.width < minVisibleWidth) {
                adjustedRect.x -= (minVisibleWidth - adjustedRect.width) / 2;
                adjustedRect.width = minVisibleWidth;
            }
        }

        this.scrollRectToVisible(adjustedRect);
    }

    /**
     * Every call replaces the stored root and applies the current style to it at once.
     */
    View createView(Element element) {
        this.viewRoot = new CodeParagraphView(element);
        this.updateColors();
        return this.viewRoot;
    }

    private void updateFont() {
        // Size comes from the style's priority and the name from its label. The name must not be
        // null once it differs from the stored name.
        Labeled2 mode = this.settings.getStyle();
        int size = mode.getPriority();
        String name = mode.getLabel();
        // The font is rebuilt only when the size or name differs from the stored values. The
        // stored size is clamped to 6..40, so 50 becomes 40.
        if (this.fontSize != size || !CompareUtils.equalsNullSafe(this.fontName, name)) {
            this.fontName = name;
            Guard.requireNonNull(this.fontName);
            this.fontSize = RangeUtil.clamp(6, size, 40);
            this.setFont(new Font(this.fontName, Font.PLAIN, this.fontSize));
        }

    }

    private void updateColors() {
        // Every style value is read again from settings on each call and handed over in one
        // setStyle call.
        if (this.viewRoot != null) {
            boolean showLineNumbers = this.settings.getStyle().isEnabled();
            int indentSize = this.settings.getRowHeight();
            Color foregroundColor = this.settings.getTextColor();
            Color borderColor = this.settings.getBorderColor();
            Color headBackgroundColor = this.settings.getHeaderColor();
            Color headForegroundColor = this.settings.getGridColor();
            Color lineBackgroundColor = this.settings.getSelectedColor();
            CellPainter textStyle = this.settings.getTheme();
            this.viewRoot.setStyle(indentSize, showLineNumbers, foregroundColor, borderColor, headBackgroundColor, headForegroundColor, lineBackgroundColor, textStyle);
        }
    }

    private void handleMouse(MouseEvent event) {
        // Focus is requested before any replayed events, so the caret move happens in the focused
        // editor.
        this.requestFocusInWindow();
        // Without the menu mask bits and outside the selection, synthetic press, release and click
        // events are replayed. This moves the caret to the click point before the
        // menu opens.
        int menuMask = Platform.isMacRuntime() ? 1 : 3;
        if ((event.getModifiers() & menuMask) == 0 && !this.isInSelection(event.getPoint())) {
            super.processMouseEvent(MouseHelper.withId(this, event, MouseEvent.MOUSE_PRESSED));
            super.processMouseEvent(MouseHelper.withId(this, event, MouseEvent.MOUSE_RELEASED));
            super.processMouseEvent(MouseHelper.withId(this, event, MouseEvent.MOUSE_CLICKED));
        }

        // The popup is anchored on a 1x1 rectangle at the click, and the event is consumed only
        // when a menu was actually shown.
        if (this.showPopup(new Rectangle(event.getX(), event.getY(), 1, 1))) {
            event.consume();
        }

    }

    private boolean isInSelection(Point point) {
        // Maps the point to a model offset and tests it against the selection start and end. A
        // click inside the selection therefore keeps the selection for the menu.
        int pos = this.viewToModel(point);
        return RangeUtil.isBetween((long)this.getSelectionStart(), (long)pos, (long)this.getSelectionEnd());
    }

    private void showPopupAtCaret() {
        try {
            // Uses the caret's view rectangle as the anchor. A bad caret offset becomes an
            // UnexpectedStateException.
            this.showPopup(this.modelToView(this.getCaretPosition()));
        } catch (BadLocationException e) {
            throw new UnexpectedStateException(e);
        }
    }

    /**
     * Returns false when there is no populator, the anchor lies outside the visible area, its
     * offset cannot be mapped back to a view, or the populator added no items. Otherwise the menu
     * opens just below the character cell at the anchor. The populator receives the caret's dot
     * and mark, not the clicked offset.
     */
    private boolean showPopup(Rectangle rect) {
        if (this.highlighter == null) {
            return false;
        } else if (!this.getVisibleRect().intersects(rect)) {
            return false;
        } else {
            int pos = this.viewToModel(rect.getLocation());

            Rectangle modelRect;
            try {
                modelRect = this.modelToView(pos);
            } catch (BadLocationException e) {
                return false;
            }

            Caret caret = this.getCaret();
            MenuBuilder menu = new MenuBuilder("popup", false);
            this.highlighter.addActions(menu, caret.getDot(), caret.getMark());
            JPopupMenu jPopup = menu.getMenu().getPopupMenu();
            if (jPopup.getComponentCount() == 0) {
                return false;
            } else {
                jPopup.show(this, modelRect.x, modelRect.y + modelRect.height);
                return true;
            }
        }
    }

    /**
     * Returns the value it assigned. setUpdating is the same operation under another name.
     */
    static boolean setKeyPressed(EditorContainer editor, boolean keyPressed) {
        return editor.keyPressed = keyPressed;
    }

    static boolean setUpdating(EditorContainer editor, boolean keyPressed) {
        return setKeyPressed(editor, keyPressed);
    }

    /**
     * Returns the live list, so changes made by the caller affect later notifications.
     */
    static List getListeners(EditorContainer editor) {
        return editor.listeners;
    }
}
