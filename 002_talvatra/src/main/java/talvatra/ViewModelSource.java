package talvatra;

/**
 * Gives access to the view model and the two panes and adapters.
 */
public interface ViewModelSource
{
	ViewModel getViewModel();

	ViewPane getFirstPane();

	ViewPane getSecondPane();

    ViewAdapter getFirstAdapter();

    ViewAdapter getSecondAdapter();
}
