/*
 * For each emitted item, builds a LabeledValue from the item text and action, appends it to the
 * panel's list of all items and indexes it by its action in the item map.
 */
package talvatra;

class NodeCacheRegistrar extends PrefixedWriter {

	protected void emit(String item, ActionId action) {
		LabeledValue menuItem = new LabeledValue(item, action);
		MenuEditorPanel.getAllItems(tree).add(menuItem);
		MenuEditorPanel.getItemMap(tree).put(action, menuItem);
	}

	NodeCacheRegistrar(MenuEditorPanel owner1, MenuContext optionsSource) {
		super(optionsSource);
		this.tree = owner1;
	}

	final MenuEditorPanel tree;
}
