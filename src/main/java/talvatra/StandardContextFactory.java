/*
 * Supplies the Handler2 built by ItemGroup2.createRoot on each call.
 */
package talvatra;

final class StandardContextFactory implements ResultProvider {

  public Handler2 provide() {
    return ItemGroup2.createRoot();
  }

}
