package talvatra;

/**
 * The three fields of a date or a time in display order. A field is taken once; later adds of the
 * same field and adds beyond the third are ignored.
 */
final class FieldOrder {
  private ModeSelector first;
  private ModeSelector second;
  private ModeSelector third;

  public static void addDateField(FieldOrder order, ModeSelector field) {
    order.add(field);
  }

  public static void addTimeField(FieldOrder order, ModeSelector field) {
    order.add(field);
  }

  public ModeSelector getFirst() {
    return first;
  }

  public ModeSelector getSecond() {
    return second;
  }

  public ModeSelector getThird() {
    return third;
  }

  private void add(ModeSelector field) {
    if (field == first || field == second || field == third) {
      return;
    }
    if (first == null) {
      first = field;
    } else if (second == null) {
      second = field;
    } else if (third == null) {
      third = field;
    }
  }
}
