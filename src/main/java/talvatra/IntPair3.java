/*
 * A mutable pair of ints, both starting at zero, whose members are all private. Other code creates
 * it through the EmptyMarker2 constructor and reads or writes it only through the static
 * setValues, firstOf and secondOf helpers.
 */
package talvatra;

final class IntPair3
{
  private int first;
  private int second;

  private IntPair3()
  {
  }

  private int getFirst()
  {
    return this.first;
  }

  private int getSecond()
  {
    return this.second;
  }

  private void set(int first, int second)
  {
    this.first = first;
    this.second = second;
  }

  IntPair3(EmptyMarker2 access)
  {
    this();
  }

  static void setValues(IntPair3 pair, int first, int second)
  {
    pair.set(first, second);
  }

  static int firstOf(IntPair3 pair)
  {
    return pair.getFirst();
  }

  static int secondOf(IntPair3 pair)
  {
    return pair.getSecond();
  }
}
