/*
 * Holds a from and to revision pair. The of factory requires both, while createEmpty leaves both
 * null. visitFile writes the pair as "from" and "to" properties, and visitDirectory reads them
 * back under the same keys.
 */
package talvatra;

public final class FromToRange implements Handler2 {
  public static FromToRange of(Handler3 fromRevision, Handler3 toRevision) {
    Guard.requireNonNull(fromRevision);
    Guard.requireNonNull(toRevision);

    FromToRange result = new FromToRange();
    result.from = fromRevision;
    result.to = toRevision;
    return result;
  }

  public static FromToRange createEmpty() {
    return new FromToRange();
  }

  private Handler3 from;
  private Handler3 to;

  private FromToRange() {
  }

  public Handler3 getFrom() {
    return from;
  }

  public Handler3 getTo() {
    return to;
  }

  public void visitFile(KeymapWriter handler) {
    SvnPropertyUtils.setRevisionProperty(handler, "from", from);
    SvnPropertyUtils.setRevisionProperty(handler, "to", to);
  }

  /**
   * Overwrites the fields in place, so it can fill an empty range or replace the values of one
   * made by of.
   */
  public void visitDirectory(KeymapStore properties) throws KeywordSubstitutionException {
    from = SvnPropertyUtils.getRevisionProperty(properties, "from", from);
    to = SvnPropertyUtils.getRevisionProperty(properties, "to", to);
  }
}
