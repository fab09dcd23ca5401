/*
 * Node of a doubly linked list that pairs a fixed LogEntry key with fixed LogEntry2 data; the
 * previous and next links start null and callers set them.
 */
package talvatra;

final class Link {
  private final LogEntry key;
  private final LogEntry2 data;

  private Link previous;
  private Link next;

  public Link(final LogEntry key, final LogEntry2 data) {
    this.key = key;
    this.data = data;
  }

  public LogEntry2 getData() {
    return data;
  }

  public LogEntry getKey() {
    return key;
  }

  public Link getPrevious() {
    return previous;
  }

  public void setPrevious(final Link previous) {
    this.previous = previous;
  }

  public Link getNext() {
    return next;
  }

  public void setNext(final Link next) {
    this.next = next;
  }
}
