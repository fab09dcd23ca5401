/*
 * Renders a pair of change entries as the first entry's name, or null when both names are equal
 * (compared null-safely), so only changed values show text. The header comes from
 * MoveDetectionTexts.
 */
package talvatra;

final class ValueChangeRenderer extends ReferenceRenderer {
  public ValueChangeRenderer() {
    super(MoveDetectionTexts.getSourceHeader());
  }

  protected String getChangedValue(DoublePair pair) {
    ChangeEntry2 item1 = pair.getFirst();
    ChangeEntry2 item2 = pair.getSecond();

    String text1 = getValueText(item1);
    String text2 = getValueText(item2);

    if (CompareUtils.equalsNullSafe(text2, text1)) {
      return null;
    }

    return text1;
  }

  private String getValueText(ChangeEntry2 item) {
    // Both entries of the pair must be non-null, because the name is read directly.
    return item.getName();
  }

  protected String renderText(Object value) {
    return getChangedValue((DoublePair)value);
  }
}
