/*
 * Orders objects by a boolean that each subclass extracts, and hands the two values to
 * CompareUtils.compareBoolean.
 */
package talvatra;

import java.util.Comparator;

/**
 * Compares boolean properties of objects.
 */
public abstract class BooleanComparator implements Comparator {

  protected abstract boolean getComparisonValue(Object object);

  public final int compare(Object o1, Object o2) {
    return CompareUtils.compareBoolean(getComparisonValue(o1), getComparisonValue(o2));
  }

}
