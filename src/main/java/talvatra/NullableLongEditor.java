package talvatra;

/**
 * Text field for a revision number that may be left empty (no revision). Its button takes the
 * revision chosen from the given provider.
 */
public final class NullableLongEditor extends ButtonTextField {
  private final RevisionProvider provider;

  public static NullableLongEditor create(String label, RevisionProvider provider) {
    return new NullableLongEditor(label, provider);
  }

  private NullableLongEditor(String label, RevisionProvider provider) {
    super(label);
    this.provider = Guard.requireNonNull(provider);
  }

  /**
   * Returns null for an empty field; text that is not a revision number raises ItemException.
   */
  public Long getValue() throws ItemException {
    String text = getNonEmptyText();
    if (text == null) {
      return null;
    }
    try {
      long value = Long.parseLong(text);
      if (value >= 0) {
        return new Long(value);
      }
    } catch (NumberFormatException e) {
      // reported below
    }
    throw new ItemException(this, "Please enter a valid revision number.");
  }

  /**
   * The form RevisionPicker calls: the revision number, which must be given.
   */
  public long getRevision() throws ItemException {
    Long value = getValue();
    if (value == null) {
      throw new ItemException(this, "Please enter a valid revision number.");
    }
    return value.longValue();
  }

  /**
   * Like getValue, but invalid text gives null.
   */
  public Long getValueOrNull() {
    try {
      return getValue();
    } catch (ItemException e) {
      return null;
    }
  }

  public void setValue(Long value) {
    setText2(value != null ? value.toString() : "");
  }

  public void registerComponents(MnemonicAssigner assigner) {
    assigner.addEditor(this);
  }

  /**
   * Takes the revision chosen through the provider; nothing chosen leaves the field as it is.
   */
  protected void doAction() {
    Long revision = provider.getRevision();
    if (revision != null) {
      setValue(revision);
    }
  }
}
