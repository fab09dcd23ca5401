package talvatra;

/**
 * The set of svn:keywords to expand. Instances are interned, one for each combination of flags.
 */
public final class KeywordSubstitution {
  private static final KeywordSubstitution[] INSTANCES = new KeywordSubstitution[32];

  public static final KeywordSubstitution DEFAULT = intern(false, false, false, false, false);

  private final boolean author;
  private final boolean date;
  private final boolean id;
  private final boolean revision;
  private final boolean url;

  public static synchronized KeywordSubstitution intern(boolean author, boolean date, boolean id, boolean revision, boolean url) {
    int index = (author ? 1 : 0) | (date ? 2 : 0) | (id ? 4 : 0) | (revision ? 8 : 0) | (url ? 16 : 0);
    if (INSTANCES[index] == null) {
      INSTANCES[index] = new KeywordSubstitution(author, date, id, revision, url);
    }
    return INSTANCES[index];
  }

  private KeywordSubstitution(boolean author, boolean date, boolean id, boolean revision, boolean url) {
    this.author = author;
    this.date = date;
    this.id = id;
    this.revision = revision;
    this.url = url;
  }

  public boolean isAuthor() {
    return author;
  }

  public boolean isDate() {
    return date;
  }

  public boolean isId() {
    return id;
  }

  public boolean isRevision() {
    return revision;
  }

  public boolean isUrl() {
    return url;
  }

  public boolean hasAnyKeyword() {
    return author || date || id || revision || url;
  }

  /**
   * The keywords as written in the property, e.g. "Date Id".
   */
  public String getName() {
    return PropertyParser.toKeywordString(this);
  }

  public String toString() {
    return getName();
  }
}
