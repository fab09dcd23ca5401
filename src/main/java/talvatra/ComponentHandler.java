package talvatra;

import java.awt.Component;

/**
 * Told when another component of a {@link ContainerPanel} is shown.
 */
public interface ComponentHandler {

  void selectComponent(Component component);
}
