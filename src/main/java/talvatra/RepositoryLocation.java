/*
 * Holds a base item and three nested locations: working copy inside start inside end. The
 * constructor adjusts its inputs so that this nesting holds before storing them.
 */
package talvatra;

public final class RepositoryLocation {
  private final RevisionItem base;
  private final Handler3 first;
  private final Handler3 second;
  private final Handler3 third;

  public RepositoryLocation(RevisionItem base, Handler3 wc, Handler3 startLocation, Handler3 endLocation) {
    Guard.requireNonNull(base);
    Guard.requireNonNull(wc);
    Guard.requireNonNull(startLocation);
    Guard.requireNonNull(endLocation);

    // If end does not contain start, start becomes end. Then, if the possibly replaced start does
    // not contain wc, wc becomes start, so a wc outside both ends up equal to end.
    if (!endLocation.contains(startLocation)) {
      startLocation = endLocation;
    }
    if (!startLocation.contains(wc)) {
      wc = startLocation;
    }
    // After the adjustment, wc must be an ancestor of the base path. Otherwise the check is given
    // a message listing end, start, wc and base.
    Guard.checkCondition(wc.isAncestorOf(base.getPath()),
        new StringBuffer().append(endLocation).append(" ").append(startLocation).append(" ").append(wc).append(" ").append(base).toString());

    this.base = base;
    this.first = wc;
    this.second = startLocation;
    this.third = endLocation;
  }

  public RevisionItem getBase() {
    return base;
  }

  public Handler3 getFirst() {
    return first;
  }

  public Handler3 getSecond() {
    return second;
  }

  public Handler3 getThird() {
    return third;
  }

  public Handler3 getDefaultLabel() {
    return getFirst();
  }
}
