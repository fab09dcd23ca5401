/*
 * Mutable int counter that starts at a given value; increment adds one and wraps past
 * Integer.MAX_VALUE.
 */
package talvatra;

public final class Counter {
  private int value;

  public Counter(int initialValue) {
    value = initialValue;
  }

  public int getValue() {
    return value;
  }

  public void increment() {
    ++value;
  }
}
