/*
 * Supplies the markers, block bounds and document choice for one side of a comparison view. One
 * flag switches between the B-side and A-side bounds of each DiffBlock and selects the third
 * revision. The other flag picks the first or second revision when not reversed. getSession builds
 * a StatusColorScheme from the color settings, and select asks HitTestFactory for a location with
 * a factor of 0.5.
 */
package talvatra;

/**
 * Provides a number of properties for revisions of a file.
 */
public final class ChangeMarkers implements GroupedItems, RevisionSelector {
  /**
   * Four shared constant markers, returned by the group and selection getters below regardless of
   * instance state.
   */
  public static final OptionValue sameMarker = new OptionValue("l=");
  public static final OptionValue changedMarker = new OptionValue("l~");
  public static final OptionValue addedMarker = new OptionValue("l+");
  public static final OptionValue removedMarker = new OptionValue("l-");

  private final ConflictColorSettings source;
  private final boolean reversed, preferFirst;

  private ChangeMarkers(ConflictColorSettings source, boolean reversed, boolean prefereFirst) {
    this.source = source;
    this.reversed = reversed;
    preferFirst = prefereFirst;
  }

  /**
   * The forward form: block bounds come from the A side, and prefereFirst only affects selectPart.
   */
  public static ChangeMarkers create(ConflictColorSettings source, boolean prefereFirst) {
    return new ChangeMarkers(source, false, prefereFirst);
  }

  /**
   * The reversed form reads B-side block bounds and always selects the third revision.
   */
  public static ChangeMarkers createReversed(ConflictColorSettings source) {
    return new ChangeMarkers(source, true, false);
  }

  public TextBlockPainterFactory getSession() {
    return new StatusColorScheme(this, source.getAddedBackground(), source.getModifiedBackground(), source.getRemovedBackground(), source.getConflictBackground(), reversed);
  }

  /**
   * Accepts only revisions whose element descriptor is EQUAL; a self object that is not a
   * ModelElement fails the cast.
   */
  public boolean accept(Revision rev) {
    return ((ModelElement)rev.getSelf()).getDescriptor() == ItemStatus.EQUAL;
  }

  public OptionValue getRootGroup() {
    return sameMarker;
  }

  public OptionValue getSelected() {
    return changedMarker;
  }

  public OptionValue getUnselected() {
    return addedMarker;
  }

  public OptionValue getAll() {
    return removedMarker;
  }

  public boolean isEmpty() {
    return !reversed;
  }

  public int indexOf(DiffBlock v) {
    return reversed ? v.getStartB() : v.getStartA();
  }

  public int countOf(DiffBlock v) {
    return reversed ? v.getEndB() : v.getEndA();
  }

  public int depthOf(DiffBlock v) {
    return reversed ? v.getLengthA() : v.getLengthB();
  }

  public RatioSpec select(PairProvider selection) {
    return HitTestFactory.createLocation(selection, this, 0.5);
  }

  /**
   * reversed takes precedence over preferFirst; for example create(s, true) yields the first
   * revision, create(s, false) the second, createReversed(s) the third.
   */
  public SvnDocument selectPart(ComparisonModel source) {
    if (reversed) {
      return source.getThirdRevision();
    }
    else if (preferFirst) {
      return source.getFirstRevision();
    }
    else {
      return source.getSecondRevision();
    }
  }
}
