/*
 * Table action, enabled while anything is selected, that sorts the list returned by the config
 * list's getSelection in place by host, then port, then prior position. Afterwards it reselects
 * the items that were selected, so the selection follows the moved rows.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Set;

class SortAction extends BaseComponent
{
	final TableEditorPanel owner;

	SortAction(TableEditorPanel owner,TableSelectionTracker delegate)
	{
		super( delegate );
		this.owner = owner;
	}



	protected boolean isApplicable(TableSelectionTracker delegate)
	{
		return delegate.getSelectionCount() > 0;
	}



	protected void applyTo(TableSelectionTracker delegate)
	{
		Set selection;

		selection = delegate.getSelectedItems();

		{
			ArrayList originalOrder;

			// The copy fixes each entry's pre-sort index for ListIndexer, since sorting reorders
			// the list itself.
			originalOrder = new ArrayList(TableEditorPanel.getConfigList(this.owner).getSelection());

			// the original order decides between otherwise equal entries
			Collections.sort( TableEditorPanel.getConfigList(this.owner).getSelection(), new CompositeComparator(new RepositoryHostComparator(this), new PortComparator(this), new Comparator[] { new ListIndexer(this,originalOrder) }) );
		}

		Selections.selectObjects( TableEditorPanel.getConfigList(this.owner).getSummary(), selection );
	}

	protected void perform(ChangeBase target)
	{
		applyTo((TableSelectionTracker)target);
	}

	protected boolean isEnabledFor(ChangeBase target)
	{
		return isApplicable((TableSelectionTracker)target);
	}
}
