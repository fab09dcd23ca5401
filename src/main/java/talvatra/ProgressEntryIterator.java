package talvatra;

import java.text.MessageFormat;
import java.util.Collection;

/**
 * Hands out the entries of a collection one by one, spreading the progress over them and
 * reporting the message ("Reverting {0}") with each entry as it is handed out.
 */
final class ProgressEntryIterator {
  private final ProgressIterator iterator;
  private final String message;

  public ProgressEntryIterator(Collection entries, DoubleValueListener progress, String message) {
    this.iterator = new ProgressIterator(entries, progress);
    this.message = message;
  }

  public boolean hasNext() {
    return iterator.hasNext();
  }

  public ChangeEntry2 nextEntry() {
    ChangeEntry2 entry = (ChangeEntry2) iterator.next();
    iterator.report(MessageFormat.format(message, new Object[] {entry}));
    return entry;
  }
}
