package talvatra;

/**
 * Gives access to the view model and the two panes and adapters.
 */
public interface ViewModelSource
{
	ViewModel getViewModel();

	SvnDocument getLeftTree();

	SvnDocument getRightTree();

    OrderedItemList getLeftLoader();

    OrderedItemList getRightLoader();

    DiffColorScheme getLeftSource();

    DiffColorScheme getRightSource();
}
