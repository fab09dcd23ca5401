/*
 * Exposes left and right documents, loaders and diff colour schemes for a two-sided view.
 */
package talvatra;

public interface ViewModelSource
{
	SvnDocument getLeftTree();

	SvnDocument getRightTree();

    OrderedItemList getLeftLoader();

    OrderedItemList getRightLoader();

    DiffColorScheme getLeftSource();

    DiffColorScheme getRightSource();
}
