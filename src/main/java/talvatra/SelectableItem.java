/*
 * Named wrapper around a property group that tracks which of the group's entries is selected, plus
 * an enabled flag. The name is the group's location as a path string.
 */
package talvatra;

final class SelectableItem implements Named {

  public SelectableItem(PropertyGroup model) {
    this.model = model;
    // Starts on the first entry, so the group must have at least one entry or construction fails.
    selected = (DoublePair) model.getEntries().get(0);
    enabled = true;
  }

  private final PropertyGroup model;
  private DoublePair selected;
  private boolean enabled;

  public String getName() {
    return PathUtils.toPathString(model.getLocation());
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public PropertyGroup getModel() {
    return model;
  }

  public ChangeEntry2 getPath() {
    return model.getLocation();
  }

  public void setSelected(DoublePair forRev) {
    // Only entries of this group may be selected; any other value fails the guard.
    Guard.checkCondition(model.getEntries().contains(forRev));
    this.selected = forRev;
  }

  public DoublePair getSelected() {
    return selected;
  }
}
