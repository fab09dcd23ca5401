/*
 * A filter that accepts every list and always reports size 0; the panel is only stored.
 */
package talvatra;

import java.util.List;

class DefaultListFilter implements SizedCollection
{
	final MenuEditorPanel	owner;

	DefaultListFilter(MenuEditorPanel panel)
	{
		owner = panel;
	}

	public int size()
	{
		return 0;
	}

	public boolean accepts(List list)
	{
		return true;
	}
}
