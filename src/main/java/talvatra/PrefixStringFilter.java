/*
 * Accepts exactly the strings that begin with a prefix fixed at construction; the constructor
 * rejects a null prefix through Guard.
 */
package talvatra;

public class PrefixStringFilter implements StringFilter
{
  public boolean accepts(String value)
  {
    return value.startsWith(prefix);
  }

  public PrefixStringFilter(String prefix)
  {
    Guard.requireNonNull((Object)prefix);

    this.prefix = prefix;
  }

  private final String prefix;
}
