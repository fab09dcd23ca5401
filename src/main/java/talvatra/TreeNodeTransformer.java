/*
 * Maps a TreeNodeBase to an arbitrary object through transform.
 */
package talvatra;

public interface TreeNodeTransformer {

  Object transform(TreeNodeBase treeNodeBase);

}
