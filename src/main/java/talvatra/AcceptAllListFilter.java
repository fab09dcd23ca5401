/*
 * Filter that accepts every list and reports a size of zero.
 */
package talvatra;

import java.util.List;

final class AcceptAllListFilter implements SizedCollection {
  
  public int size() {
    return 0;
  }

  public boolean accepts(List objects) {
    return true;
  }

}
