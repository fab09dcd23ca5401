/*
 * Labels a URL from the layout of the entry it resolves to, falling back to the plain revision
 * label when there is no entry or the entry has no layout.
 */
package talvatra;

public final class LayoutLabelProvider implements NodeLabelProvider {
  private final ItemFactory2 lookup;

  public LayoutLabelProvider(ItemFactory2 lookup) {
    Guard.requireNonNull(lookup);
    this.lookup = lookup;
  }

  public String labelOf(Handler3 url) {
	// The true argument is passed to create as is; a null result means no entry matches.
	Entry match = this.lookup.create(url,true);
    if (match == null) {
      return RevisionLabelFormatter.INSTANCE.labelOf(url);
    } else {
      PathMapping layout = match.getLayout();
      return layout == null ? RevisionLabelFormatter.INSTANCE
          .labelOf(url) : layout.describePath(url);
    }
  }
}
