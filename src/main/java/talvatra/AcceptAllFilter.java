/*
 * A string filter whose accepts method returns true for every value, null included.
 */
package talvatra;

public class AcceptAllFilter implements StringFilter {
  public boolean accepts(String value) {
    return true;
  }
}
