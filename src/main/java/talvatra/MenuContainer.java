/*
 * Keeps an ordered list of menu structures under one menu name, each wrapped in a
 * MenuFactoryAdapter. All the add methods go through addAction. finish, which is updateActions,
 * lets each structure add its default items and removes those still empty. createMenuBar builds
 * one JMenu per provider that returns one and assigns mnemonics across the whole bar. populate
 * hands each non-null target to a visitor in insertion order.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

public final class MenuContainer {
    private final List menus;
    private final String menuName;

    public MenuContainer(String menuName) {
        this.menus = new ArrayList();
        this.menuName = menuName;
    }

    public String getName() {
        return menuName;
    }

    public void populate(MenuVisitor visitor) {
        for (Iterator it = menus.iterator(); it.hasNext();) {
            MenuProvider provider = (MenuProvider) it.next();
            MenuStructure f = provider.getTarget();

            if (f == null) {
                continue;
            }

            visitor.accept(f);
        }
    }

    /**
     * add, addSubMenu and addMenu all behave exactly like addAction, which requires a non-null
     * structure.
     */
    public void add(MenuStructure f) {
        addAction(f);
    }

    public void addSubMenu(MenuStructure f) {
        addAction(f);
    }

    // The forms RepositoryBrowserActions calls.
    public void addMenu(MenuStructure f) {
        addAction(f);
    }

    public void finish() {
        updateActions();
    }

    public void addAction(MenuStructure f) {
        Guard.requireNonNull(f);

        menus.add(new MenuFactoryAdapter(f));
    }

    public JMenuBar createMenuBar(KeyedHandlerRegistry registry, MenuContributor contributor) {
        JMenuBar bar = new JMenuBar();
        MnemonicAssigner assigner = MnemonicAssigner.create();

        for (Iterator it = menus.iterator(); it.hasNext();) {
            MenuProvider provider = (MenuProvider) it.next();
            JMenu menu = provider.createMenu(registry, contributor);

            // Providers may return no menu; those are skipped and take part in no mnemonic
            // assignment.
            if (menu == null) {
                continue;
            }

            bar.add(menu);
            assigner.addButton(menu);
        }

        // Assigning once after every menu is added lets the letters be distributed across the
        // whole bar.
        assigner.assign();

        return bar;
    }

    public void updateActions() {
        for (Iterator it = menus.iterator(); it.hasNext();) {
            MenuStructure f = ((MenuProvider) it.next()).getTarget();

            if (f == null) {
                continue;
            }

            f.addDefaultItems();

            if (f.size() == 0) {
                // Removing through the iterator keeps the loop valid. A structure still empty
                // after its default items are added no longer takes part in populate or
                // createMenuBar.
                it.remove();
            }
        }
    }
}
