/*
 * Creates a StringFilter for two boolean flags, the second named focused.
 */
package talvatra;

public interface RendererFactory {

    StringFilter createRenderer(boolean param, boolean focused);

}
