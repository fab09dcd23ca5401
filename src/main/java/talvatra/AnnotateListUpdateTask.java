/*
 * Runnable that, when run, replaces the items of the given annotate panel's list model with the
 * captured list.
 */
package talvatra;

import java.util.List;

class AnnotateListUpdateTask implements Runnable
{
	final List items;
	final AnnotatePanel target;

	AnnotateListUpdateTask(AnnotatePanel appInfoListPanel,List items)
	{
		this.target = appInfoListPanel;
		this.items = items;
	}

	public void run()
	{
		AnnotatePanel.getListModel(this.target).setItems( this.items );
	}
}
