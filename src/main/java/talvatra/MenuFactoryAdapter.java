/*
 * Adapts a MenuStructure to MenuProvider by passing createMenu straight through. The constructor
 * hands the structure to Guard.requireNonNull, and getTarget returns the wrapped structure.
 */
package talvatra;

import javax.swing.JMenu;

public final class MenuFactoryAdapter implements MenuProvider
{
    private final MenuStructure menuFactory;

    public MenuFactoryAdapter(MenuStructure menuFactory)
    {
        this.menuFactory = Guard.requireNonNull(menuFactory);
    }

    public MenuStructure getTarget()
    {
        return menuFactory;
    }

    public JMenu createMenu(KeyedHandlerRegistry keyedHandlerRegistry, MenuContributor menuContributor)
    {
        return menuFactory.createMenu(keyedHandlerRegistry, menuContributor);
    }
}
