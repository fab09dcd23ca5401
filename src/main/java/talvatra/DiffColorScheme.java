/*
 * Supplies one side's view of a diff: five shared static option markers, factories that tag new
 * fragments with them, and side-dependent choice of block coordinates, background colours and
 * document. The ascending flag selects the A and left side when true and the B and right side when
 * false, and it also reverses the order of the removed and added backgrounds passed to DiffStyle.
 * getSession forwards to createRange and accepts forwards to accept.
 */
package talvatra;

public final class DiffColorScheme implements SessionProvider, GroupedItems, RevisionSelector {

    /**
     * The markers are compared by reference in accept, so fragments must carry these exact
     * instances. The marker methods and segment factories use the same pairing of fields, so a
     * fragment from a newXSegment method always carries the value returned by the matching xMarker
     * method.
     */
    private static final OptionValue addedColor = new OptionValue("l=");
    private static final OptionValue removedColor = new OptionValue("l°");
    private static final OptionValue modifiedColor = new OptionValue("l~");
    private static final OptionValue conflictColor = new OptionValue("l+");
    private static final OptionValue ignoredColor = new OptionValue("l-");

    private final ChangeColorSettings source;
    private final boolean ascending;

    public DiffColorScheme(boolean ascending, ChangeColorSettings source) {
        this.ascending = ascending;
        this.source = source;
    }

    public OptionValue getRootGroup() {
        return addedColor;
    }

    public OptionValue getSelected() {
        return modifiedColor;
    }

    public OptionValue getUnselected() {
        return conflictColor;
    }

    public OptionValue getAll() {
        return ignoredColor;
    }

    public OptionValue addedMarker() {
        return addedColor;
    }

    public OptionValue modifiedMarker() {
        return removedColor;
    }

    public OptionValue removedMarker() {
        return modifiedColor;
    }

    public OptionValue conflictMarker() {
        return conflictColor;
    }

    public OptionValue ignoredMarker() {
        return ignoredColor;
    }

    public DiffStyle createRange() {
        if (ascending) {
            // Ascending passes removed, modified, added backgrounds; otherwise the order is added,
            // modified, removed, with modified always in the middle.
            return new DiffStyle(this, source.getRemovedBackground(), source.getModifiedBackground(), source.getAddedBackground());
        } else {
            return new DiffStyle(this, source.getAddedBackground(), source.getModifiedBackground(), source.getRemovedBackground());
        }
    }

    public int indexOf(DiffBlock block) {
        return (ascending ? block.getStartA() : block.getStartB());
    }

    public int countOf(DiffBlock block) {
        return (ascending ? block.getEndA() : block.getEndB());
    }

    /**
     * Unlike indexOf and countOf, the length is taken from the opposite side: B when ascending, A
     * otherwise.
     */
    public int depthOf(DiffBlock block) {
        return (ascending ? block.getLengthB() : block.getLengthA());
    }

    /**
     * Returns the ascending flag itself.
     */
    public boolean isEmpty() {
        return ascending;
    }

    public boolean accept(Revision revision) {
        // The revision must be a Fragment or the cast throws. Only fragments tagged with
        // addedColor, such as those from newAddedSegment, match.
        return ((Fragment)revision).getContent() == addedColor;
    }

    public RatioSpec select(PairProvider statuses) {
        return HitTestFactory.createLocation(statuses, this, 0.5);
    }

    public Fragment newAddedSegment(OrderedItemList document) {
        return new Fragment(document, addedColor);
    }

    public Fragment newModifiedSegment(OrderedItemList document) {
        return new Fragment(document, removedColor);
    }

    public Fragment newRemovedSegment(OrderedItemList document) {
        return new Fragment(document, modifiedColor);
    }

    public Fragment newConflictSegment(OrderedItemList document) {
        return new Fragment(document, conflictColor);
    }

    public Fragment newIgnoredSegment(OrderedItemList document) {
        return new Fragment(document, ignoredColor);
    }

    public SvnDocument selectSide(ViewModelSource diffModel) {
        return (ascending ? diffModel.getLeftTree() : diffModel.getRightTree());
    }

    public TextBlockPainterFactory getSession() {
        return createRange();
    }

    public boolean accepts(Revision revision) {
        return accept(revision);
    }
}
