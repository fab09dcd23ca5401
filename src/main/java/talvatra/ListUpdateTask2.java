package talvatra;

import java.util.List;

/**
 * Replaces the items of the panel's list model when run.
 */
class ListUpdateTask2 implements Runnable
{
	final List items;
	final AnnotatePanel target;

	ListUpdateTask2(AnnotatePanel appInfoListPanel,List items)
	{
		this.target = appInfoListPanel;
		this.items = items;
	}

	public void run()
	{
		AnnotatePanel.getListModel(this.target).setItems( this.items );
	}
}
