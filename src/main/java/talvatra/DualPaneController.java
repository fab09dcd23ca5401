/*
 * Holds two side-by-side text panes, left and right. Each side has an SvnDocument, its own
 * OrderedItemList and its own DiffColorScheme. The constructor builds both documents with one
 * shared SourceSelector and ItemFactory, creates an added segment on each side and links the right
 * one to the left as its peer, and registers one shared RefCountedIdPool on both document roots.
 * load later replaces each side's lines and links the two new segments the same way. notifyIndex
 * forwards to an IndexHandler if one is set.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;

public final class DualPaneController implements ViewModelSource {

    private final SvnDocument leftTree;
    private final OrderedItemList leftLoader;
    private final SvnDocument rightTree;
    private final OrderedItemList rightLoader;
    private final boolean leftEnabled;
    private final boolean rightEnabled;
    private final DiffColorScheme leftSource;
    private final DiffColorScheme rightSource;
    private IndexHandler callback;
    private final RefCountedIdPool listeners = new RefCountedIdPool();

    /**
     * Builds the left scheme with true and the right with false over the same settings, with a
     * fresh CharBufferList buffer for each side.
     */
    public DualPaneController(boolean leftEditable, boolean rightEditable, boolean leftEnabled, boolean rightEnabled, ChangeColorSettings source) {
        this(new DiffColorScheme(true, source), new DiffColorScheme(false, source), leftEditable, rightEditable, leftEnabled, rightEnabled, new CharBufferList(), new CharBufferList());
    }

    public DualPaneController(DiffColorScheme leftSource, DiffColorScheme rightSource, boolean leftEditable, boolean rightEditable, boolean leftEnabled, boolean rightEnabled, CharBuffer leftBuffer, CharBuffer rightBuffer) {
        // Both schemes are checked before any document is built, so a null scheme fails without
        // partial setup.
        Guard.requireNonNull(leftSource);
        Guard.requireNonNull(rightSource);

        this.leftSource = leftSource;
        this.rightSource = rightSource;
        // Both documents share one selector and one item factory.
        SourceSelector selector = new SourceSelector();
        ItemFactory itemFactory = new ItemFactory();
        leftTree = new SvnDocument(leftSource, createEditor(selector, leftEditable), leftBuffer, itemFactory);
        leftLoader = new OrderedItemList(this);
        rightTree = new SvnDocument(rightSource, createEditor(selector, rightEditable), rightBuffer, itemFactory);
        rightLoader = new OrderedItemList(this);
        this.leftEnabled = leftEnabled;
        this.rightEnabled = rightEnabled;

        // Pairs the two sides as peers straight away, so they correspond even before the first
        // load.
        Fragment fragment = leftSource.newAddedSegment(leftLoader);
        rightSource.newAddedSegment(rightLoader).setPeer(fragment);

        // The same pool listens to both roots, so one listener set sees changes from either pane.
        leftTree.getRoot().addListener(listeners);
        rightTree.getRoot().addListener(listeners);
    }

    public SvnDocument getLeftTree() {
        return leftTree;
    }

    public OrderedItemList getLeftLoader() {
        return leftLoader;
    }

    public SvnDocument getRightTree() {
        return rightTree;
    }

    public OrderedItemList getRightLoader() {
        return rightLoader;
    }

    public DiffColorScheme getLeftSource() {
        return leftSource;
    }

    public DiffColorScheme getRightSource() {
        return rightSource;
    }

    public DiffColorScheme getLeftScheme() {
        return getLeftSource();
    }

    public DiffColorScheme getRightScheme() {
        return getRightSource();
    }

    public boolean isLeftEnabled() {
        return leftEnabled;
    }

    public boolean isRightEnabled() {
        return rightEnabled;
    }

    // The forms DualPaneView calls: getLeft/getRight are the documents, isLeftEditable/isRightEditable
    // the enabled flags.
    public SvnDocument getLeft() {
        return getLeftTree();
    }

    public SvnDocument getRight() {
        return getRightTree();
    }

    public boolean isLeftEditable() {
        return isLeftEnabled();
    }

    public boolean isRightEditable() {
        return isRightEnabled();
    }

    public RefCountedIdPool getListeners() {
        return listeners;
    }

    /**
     * Does nothing until setCallback has supplied a handler.
     */
    public void notifyIndex(int index) {
        if (callback != null)
            callback.handleIndex(index);
    }

    public void setCallback(IndexHandler callback) {
        this.callback = callback;
    }

    /**
     * The left side loads first, so its fragment exists when the right fragment is linked to it as
     * its peer.
     */
    public void load(List leftLines, List rightLines) {
        Fragment fragment = loadSide(leftTree, leftLines, leftLoader, leftSource);
        loadSide(rightTree, rightLines, rightLoader, rightSource).setPeer(fragment);
    }

    /**
     * Editable panes get a DocumentEditor bound to the shared selector; read-only panes get a
     * plain editor.
     */
    private static SvnDocumentEditor createEditor(SourceSelector selector, boolean editable) {
        if (editable) return DocumentEditor.create(selector);
        else return PlainDocumentEditors.create();
    }

    /**
     * Clears the root children and the loader before making the new segment, so earlier lines
     * don't remain. Every line is appended under one fragment, which is returned for peer linking.
     * Only one trailing "\n" is removed: "a\r\n" becomes "a\r".
     */
    private static Fragment loadSide(SvnDocument tree, List lines, OrderedItemList loader, DiffColorScheme source) {
        tree.getRoot().clearChildren();
        loader.clear();
        Fragment fragment = source.newAddedSegment(loader);
        for (Iterator linePart = lines.iterator(); linePart.hasNext();) {
            String s = (String) linePart.next();
            // lines are stored without their trailing line feed
            tree.append(s.endsWith("\n") ? s.substring(0, s.length() - 1) : s, fragment);
        }

        return fragment;
    }
}
