package talvatra;

class NodeCacheRegistrar extends PrefixedWriter {

	/**
	 * Each entry is both appended in order and indexed by action; a duplicate action replaces the
	 * map entry but still adds a list item.
	 */
	protected void emit(String item, ActionId action) {
		MenuItemEntry menuItem = new MenuItemEntry(item, action);
		TreeHolder.getMenuEntries(tree).add(menuItem);
		TreeHolder.getMenuMap(tree).put(action, menuItem);
	}

	NodeCacheRegistrar(TreeHolder owner1, MenuContext optionsSource) {
		super(optionsSource);
		this.tree = owner1;
	}

	final TreeHolder tree;
}
