/*
 * Resolves a context-menu provider item to a Resolution.
 */
package talvatra;

public interface ItemResolver2 {
  Resolution resolve(ContextMenuProvider item);
}
