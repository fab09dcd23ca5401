/*
 * Renders each reference item as its category's name, passes the tooltip to the base renderer and
 * keeps the owner for package code.
 */
package talvatra;

class ReferenceLabelRenderer extends ReferenceRenderer<ReferenceItem> {
  final ReferenceOwner owner;

  ReferenceLabelRenderer(ReferenceOwner owner, String tooltip) {
    super(tooltip);
    this.owner = owner;
  }

  protected String renderText(Object item) {
    return ((ReferenceItem) item).getCategory().getName();
  }
}
