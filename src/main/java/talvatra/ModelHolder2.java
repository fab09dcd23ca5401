/*
 * A mutable holder for one ConfigNode, null until setModel is called.
 */
package talvatra;

/**
 * Holds a ConfigNode model.
 */
public final class ModelHolder2 {

  private ConfigNode model;

  public ConfigNode getModel() {
    return this.model;
  }

  public void setModel(ConfigNode model) {
    this.model = model;
  }

}
