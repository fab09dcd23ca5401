/*
 * Exposes a PatchUrlHistory through getOptions.
 */
package talvatra;

public interface PatchUrlHistoryProvider {

  PatchUrlHistory getOptions();

}
