/*
 * Immutable holder pairing a change entry with a choice mode; both are stored as given and may be
 * null.
 */
package talvatra;

final class RevisionPair {
  private final ChangeEntry2 first;
  private final ChoiceMode second;

  public RevisionPair(ChangeEntry2 first, ChoiceMode second) {
    this.first = first;
    this.second = second;
  }

  public ChangeEntry2 getFirst() {
    return first;
  }

  public ChoiceMode getSecond() {
    return second;
  }
}
