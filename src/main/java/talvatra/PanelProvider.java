/*
 * Factory interface that creates a ViewSettings panel.
 */
package talvatra;

public interface PanelProvider
{
  ViewSettings createPanel();
}
