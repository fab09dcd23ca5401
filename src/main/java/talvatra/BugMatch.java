package talvatra;

/**
 * A bug id found in a text: its start and end index (end inclusive) and the id itself.
 */
final class BugMatch {
  private final int start;
  private final int end;
  private final String bugId;

  public BugMatch(int start, int end, String bugId) {
    this.start = start;
    this.end = end;
    this.bugId = bugId;
  }

  public int getStart() {
    return this.start;
  }

  public int getEnd() {
    return this.end;
  }

  public String getBugId() {
    return this.bugId;
  }
}
