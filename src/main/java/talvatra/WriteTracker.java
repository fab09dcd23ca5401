package talvatra;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The WriteTracker helps to find duplicate objects that will probably be
 * written several times into files.
 */
public class WriteTracker
{
  private final Set writtenObjects = new HashSet();
  private final TreeNodeFilter writeFilter;

  public WriteTracker(TreeNodeFilter writeFilter)
  {
    Guard.requireNonNull(writeFilter);
    this.writeFilter = writeFilter;
  }

  /**
   * Resets the tracker so that only the given object counts as written.
   *
   * @param initializingObject the object that is already written.
   */
  public void resetTo(Handler2 initializingObject)
  {
    // The initializing object counts as written, so passing it again throws.
    writtenObjects.clear();
    writtenObjects.add(initializingObject);
  }

  /**
   * Tracks all of the given objects if the reference selector is accepted by
   * the filter.
   *
   * @param objects           the objects, may be null
   * @param referenceSelector the reference selector
   * @throws KeywordSubstitutionException if an object has been written twice
   */
  public void writeAll(Collection objects, ObjectFilter referenceSelector)
      throws KeywordSubstitutionException
  {
    if (objects == null) {
      return;
    }

    // Returns silently when the selector is not a TreeNodeView or the filter rejects it.
    if (!(referenceSelector instanceof TreeNodeView)
        || !writeFilter.accept((TreeNodeView) referenceSelector)) {
      return;
    }

    // Stops at the first duplicate, including a repeat inside this collection. Objects tracked
    // before that point stay recorded.
    for (Iterator io = objects.iterator(); io.hasNext();) {
      Handler2 object = (Handler2) io.next();
      trackObject(object);
    }
  }

  /**
   * Tracks a single object if the reference is accepted by the filter.
   *
   * @param object    the object, may be null
   * @param reference the reference selector
   * @throws KeywordSubstitutionException if the object has been written twice
   */
  public void write(Handler2 object, TreeNodeView reference)
      throws KeywordSubstitutionException
  {
    // A null object returns before the filter is consulted.
    if (object == null) {
      return;
    }

    if (!writeFilter.accept(reference)) {
      return;
    }

    trackObject(object);
  }

  private void trackObject(Handler2 object)
      throws KeywordSubstitutionException
  {
    // Duplicates are detected with the equals and hashCode of Handler2.
    if (writtenObjects.contains(object)) {
      throw new KeywordSubstitutionException(
          "Object '" + object + "' has been written twice."
      );
    }
    writtenObjects.add(object);
  }

}
