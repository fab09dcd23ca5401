/*
 * Builds a new ItemParams on each get. It fetches a data source for the stored displayer, then
 * combines the sorter's directory-only flag, the context's label and description, a panel created
 * over that data source, and the displayer.
 */
package talvatra;

class ItemSupplier implements ParamsSupplier {

	final ClientAdapterContext source;

	final DelegatingDialogDisplayer key;

	final ItemSorter sorter;

	final ItemPanel owner;

	ItemSupplier(final ItemPanel owner, final ClientAdapterContext context, final DelegatingDialogDisplayer displayer, final ItemSorter sorter) {
		this.owner = owner;
		source = context;
		key = displayer;
		this.sorter = sorter;
	}

	public ItemParams get() {
		DataSourceProvider dataSource = source.getDataSource(key);
		return new ItemParams(sorter.isDirectoryOnly(), source.getLabel(), source.getDescription(),
				source.createPanel(dataSource), key);
	}
}
