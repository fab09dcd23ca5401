package talvatra;

/**
 * Renders the revision limit of a range's display settings, as "Most 100" or "Least 100".
 */
final class MinMaxLabelProvider extends ReferenceRenderer {
  public MinMaxLabelProvider() {
    super(UiStrings2.limitLabel());
  }

  protected String getLimitText(NamedRevisionRange range) {
    TransactionRangeSettings settings = range.getDisplayRange();
    return (settings.isRevisionIsUpperLimit() ? UiStrings2.mostLabel() : UiStrings2.leastLabel()) + " " + settings.getRevisionLimit();
  }

  protected String renderText(final Object descriptor) {
    return this.getLimitText((NamedRevisionRange) descriptor);
  }
}
