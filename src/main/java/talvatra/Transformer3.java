package talvatra;

/**
 * Maps a tree node to an arbitrary result object.
 */
public interface Transformer3 {

  Object transform(TreeNodeBase treeNodeBase);

}
