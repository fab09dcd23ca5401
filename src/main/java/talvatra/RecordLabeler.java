package talvatra;

final class RecordLabeler extends ReferenceRenderer {
  public RecordLabeler() {
    super(UiStrings2.nameColumn());
  }

  protected String getDisplayName(NamedRevisionRange range) {
    return range.getName();
  }

  /**
   * Every descriptor must be a NamedRevisionRange. Anything else throws ClassCastException.
   */
  protected String renderText(final Object descriptor) {
    return this.getDisplayName((NamedRevisionRange)descriptor);
  }
}
