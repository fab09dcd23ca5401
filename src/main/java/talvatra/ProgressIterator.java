/*
 * Wraps a collection's iterator and turns progress within the current item into overall progress
 * for a DoubleValueListener. index counts the items returned so far, minus one. Each next call
 * reports the start of the new item, and setDoubleValue maps a fraction inside that item onto the
 * whole collection.
 */
package talvatra;

import java.util.Collection;
import java.util.Iterator;

public final class ProgressIterator implements Iterator, DoubleValueListener {
   private final Iterator delegate;
   private final DoubleValueListener progressListener;
   private final int total;
   private int index = -1;

   /**
    * total is the size when the iterator is created.
    */
   public ProgressIterator(Collection collection, DoubleValueListener doubleValueListener) {
      Guard.requireNonNull(collection);
      Guard.requireNonNull(doubleValueListener);
      this.delegate = collection.iterator();
      this.total = collection.size();
      this.progressListener = doubleValueListener;
   }

   public ProgressIterator(Collection collection, DoubleValueListener doubleValueListener, String message) {
      this(collection, doubleValueListener);
      doubleValueListener.report(message);
   }

   public boolean hasNext() {
      return this.delegate.hasNext();
   }

   public Object next() {
      // index is bumped before reporting, so the first next reports 0 of total.
      ++this.index;
      this.setDoubleValue(0.0D);
      return this.delegate.next();
   }

   public Object nextItem() {
      return next();
   }

   /**
    * Removal is not supported; it always throws.
    */
   public void remove() {
      throw new UnsupportedOperationException();
   }

   public void report(String message) {
      this.progressListener.report(message);
   }

   public void setDoubleValue(double value) {
      Guard.checkRange(0.0D, value, 1.0D);
      // For example, with 4 items and the second one half done, the listener gets (1 + 0.5) / 4 =
      // 0.375.
      this.progressListener.setDoubleValue(((double)this.index + value) / (double)this.total);
   }
}
