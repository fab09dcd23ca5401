/*
 * Named, ordered list of menu entries (actions, separators, submenus and custom items). The list
 * can be built into a Swing menu or popup, fed to a toolbar builder, checked against a set of
 * actions, or written to and read from the keymap format. Every use walks the entries through
 * accept, which applies the visitor to each entry in order. The public add methods append entries;
 * package code edits positions, and PathSource.DEFAULT_INSTANCE stands for the slot past the last
 * entry.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

public final class MenuStructure implements Handler2 {
    /**
     * Holds PathSource entries. The list object itself is final, so visitDirectory reads into it
     * and itemsOf returns this same list.
     */
    private final List items = new ArrayList();
    private String name;
    static Class subMenuClass;
    static Class actionClass;

    static Class customItemClass;
    static Class separatorClass;
    static Class menuStructureClass;

    /**
     * Each class is taken from the component type of an empty array, cached in its static field
     * and registered with its factory under one of five format names: MenuStructure, Separator,
     * Action, SubMenu and CustomItem.
     */
    public static void registerClasses(ClassRegistry map) {
        Class localMenuStructureClass = menuStructureClass;
        if (localMenuStructureClass == null) {
            localMenuStructureClass = new MenuStructure[0].getClass().getComponentType();
            menuStructureClass = localMenuStructureClass;
        }

        map.register("MenuStructure", localMenuStructureClass, new FileNodeFactory());

        Class localSeparatorClass = separatorClass;
        if (localSeparatorClass == null) {
            localSeparatorClass = new SeparatorNode[0].getClass().getComponentType();

            separatorClass = localSeparatorClass;
        }

        map.register("Separator", localSeparatorClass, new SeparatorNodeFactory());

        Class localActionClass = actionClass;
        if (localActionClass == null) {
            localActionClass = new ActionMenuEntry[0].getClass().getComponentType();

            actionClass = localActionClass;
        }

        map.register("Action", localActionClass, new ActionWrapperFactory());

        Class localSubMenuClass = subMenuClass;
        if (localSubMenuClass == null) {
            localSubMenuClass = new SubMenuEntry[0].getClass().getComponentType();
            subMenuClass = localSubMenuClass;
        }

        map.register("SubMenu", localSubMenuClass, new SubMenuEntryFactory());

        Class localCustomItemClass = customItemClass;
        if (localCustomItemClass == null) {
            localCustomItemClass = new IdKey[0].getClass().getComponentType();

            customItemClass = localCustomItemClass;
        }

        map.register("CustomItem", localCustomItemClass, new CustomItemFactory());
    }

    /**
     * Called only by the factory constructor below; the name stays null until visitDirectory sets
     * it.
     */
    private MenuStructure() {}

    public MenuStructure(String name) {
        Guard.requireNonNull((Object) name);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    int size() {
        return items.size();
    }

    public void addAction(ActionId id) {
        Guard.requireNonNull(id);
        insertItem(items.size(), new ActionMenuEntry(id));
    }

    public void addSeparator() {
        insertItem(items.size(), new SeparatorNode());
    }

    public void addSubMenu(MenuStructure menu) {
        Guard.requireNonNull(menu);
        insertItem(items.size(), new SubMenuEntry(menu));
    }

    public void addCustomItem(String id) {
        // The check is made on the trimmed id, but the id is stored exactly as given.
        Guard.requireNonNull((Object) Formatter2.trimToNull(id));
        insertItem(items.size(), new IdKey(id));
    }

    /**
     * A MenuPopulator visits every entry, using the registry, the contributor and a new mnemonic
     * assigner.
     */
    public JMenu createMenu(KeyedHandlerRegistry info, MenuContributor plugin) {
        MnemonicAssigner mnemonics = MnemonicAssigner.create();
        JMenu result = new JMenu(name);
        accept(new MenuPopulator(MenuStructure.this, result, info, mnemonics, plugin));

        if (result.getItemCount() == 0) {
            // don't show empty menus
            return null;
        }

        // Mnemonics are finished only for a menu that is kept.
        mnemonics.finish();

        return result;
    }

    public JPopupMenu createPopupMenu(KeyedHandlerRegistry info, MenuContributor action) {
        JMenu menu = createMenu(info, action);
        // Returns null when the menu would be empty, because createMenu returns null in that case.
        return menu != null ? menu.getPopupMenu() : null;
    }

    public void addDynamicItems(ToolBarBuilder info, KeyedHandlerRegistry source) {
        accept(new ToolBarMenuVisitor(MenuStructure.this, info, source));
    }

    public void accept(MenuVisitor visitor) {
        for (Iterator it = items.iterator(); it.hasNext();) {
            PathSource entry = (PathSource) it.next();
            entry.apply(visitor);
        }
    }

    /**
     * True when the menu holds an action that is not in the given set (the detector's result).
     */
    public boolean hasActionNotIn(Set actions) {
        UnselectedItemDetector visitor = new UnselectedItemDetector(MenuStructure.this, actions);

        // The detector records its finding during the visit, so the visit must finish before the
        // flag is read.
        accept(visitor);
        return UnselectedItemDetector.hasFoundUnselected(visitor);
    }

    public void addDefaultItems() {
        // Makes two passes in a fixed order: a ReleasingListener visit first, then a
        // SecondPassVisitor whose complete call comes after its own visit.
        accept(new ReleasingListener(MenuStructure.this));

        SecondPassVisitor visitor = new SecondPassVisitor(MenuStructure.this);

        accept(visitor);

        visitor.complete();
    }

    void insertItem(int index, PathSource newItem) {
        // The index may equal the size, which appends; for example, with three entries the indexes
        // 0 to 3 are allowed.
        Guard.checkCondition(index >= 0 && index <= items.size());
        items.add(index, newItem);
    }

    PathSource getItem(int row) {
        // A row past the end returns DEFAULT_INSTANCE instead of throwing.
        return row < items.size() ? (PathSource) items.get(row) : PathSource.DEFAULT_INSTANCE;
    }

    int indexOfItem(PathSource item) {
        // DEFAULT_INSTANCE maps to the append position, which mirrors getItem; for example, with
        // four entries it returns 4. An entry that is absent returns -1.
        if (item == PathSource.DEFAULT_INSTANCE) {
            return items.size();
        }
        return items.indexOf(item);
    }

    /**
     * Returns the position the entry held before removal; the entry must be present.
     */
    int removeItem(PathSource item) {
        Guard.requireNonNull(item);

        int index = items.indexOf(item);
        Guard.checkCondition(index >= 0);

        // Removal goes by equality, so the first equal entry is removed, which is the same one
        // indexOf found.
        items.remove(item);

        return index;
    }

    public void visitFile(KeymapWriter writer) throws KeywordSubstitutionException {
        writer.writeString("name", name);
        writer.writeList("items", items, KeymapType.MENU_ITEM);
    }

    /**
     * Items are read into the existing list, replacing its content.
     */
    public void visitDirectory(KeymapStore reader) throws KeywordSubstitutionException {
        name = reader.readString("name", (String) null);
        if (name == null) {
            // A missing name is rejected, so a structure that has been read always has a name.
            throw new XmlReadException("name expected");
        }

        reader.readList("items", items, KeymapType.MENU_ITEM);
    }

    MenuStructure(FileNodeFactory factory) {
        this();
    }

    /**
     * Returns the live list rather than a copy, so changes the caller makes edit this menu.
     */
    static List itemsOf(MenuStructure menu) {
        return menu.items;
    }
}
