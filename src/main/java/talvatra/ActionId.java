/*
 * Wraps a non-null string as an action identifier whose equality and hash depend only on that
 * string. It can be written to a keymap writer and read back from a keymap store under a given
 * key. Instances come only from of or get, and both run the value through Guard.requireNonNull.
 */
package talvatra;

public final class ActionId {
  private final String value;

  public static ActionId of(String value) {
    Guard.requireNonNull((Object)value);
    return new ActionId(value);
  }

  // The form CompareActions calls: of.
  public static ActionId get(String value) {
    return of(value);
  }

  private ActionId(String value) {
    this.value = value;
  }

  public String toString() {
    return value;
  }

  public int hashCode() {
    return value.hashCode();
  }

  public boolean equals(Object object) {
    if (object == null || object.getClass() != getClass()) {
      return false;
    } else {
      ActionId other = (ActionId)object;
      return value.equals(other.value);
    }
  }

  public String getValue() {
    return value;
  }

  public void writeTo(String key, KeymapWriter writer) {
    writer.setString(key, value);
  }

  /**
   * Reads the key with a null default. A key that is absent yields no id and throws a NamedItem
   * whose message is the key followed by " expected".
   */
  public static ActionId parseRequired(String key, KeymapStore store) throws KeywordSubstitutionException {
    String text = store.getString(key, (String)null);
    ActionId id = text == null ? null : of(text);
    if (id == null) {
      throw new NamedItem(new StringBuffer().append(key).append(" expected").toString());
    }
    return id;
  }
}
