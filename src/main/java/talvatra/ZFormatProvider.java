/*
 * Supplies a new ScanRootOnlyOption as the handler each time provide is called.
 */
package talvatra;

final class ZFormatProvider implements ResultProvider {
   public Handler2 provide() {
      return new ScanRootOnlyOption();
   }
}
