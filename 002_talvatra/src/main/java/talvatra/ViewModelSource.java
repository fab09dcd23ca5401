package talvatra;

/**
 * Gives access to the two documents, their line lists and their color schemes.
 */
public interface ViewModelSource
{
	SvnDocument getLeftTree();

	SvnDocument getRightTree();

    OrderedItemList getLeftLoader();

    OrderedItemList getRightLoader();

    DiffColorScheme getLeftSource();

    DiffColorScheme getRightSource();
}
