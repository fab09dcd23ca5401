/*
 * Exposes a text block painter factory through getSession.
 */
package talvatra;

public interface SessionProvider {
    TextBlockPainterFactory getSession();
}
