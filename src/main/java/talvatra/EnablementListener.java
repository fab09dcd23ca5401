package talvatra;

/**
 * Told when the enabled states of a tree and its table change: onSelected before the components
 * change, onChanged after.
 */
public interface EnablementListener {

  void onSelected(boolean treeEnabled, boolean tableEnabled);

  void onChanged(boolean treeEnabled, boolean tableEnabled);
}
