/*
 * Adapts a ComponentPanel to Toggle2. setFlag sets the panel's enabled state. getFlag returns the
 * fixed enabled value and calls show(false) on the panel when that value is true.
 */
package talvatra;

class ToggleOption implements Toggle2
{

	private final ComponentPanel target;
	private final boolean enabled;

	ToggleOption(final ComponentPanel target, final boolean enabled)
	{
		this.target = target;
		this.enabled = enabled;
	}

	public void setFlag(final boolean filter)
	{
		target.setEnabledState(filter);
	}

	public boolean getFlag()
	{
		if(enabled)
		{
			target.show(false);
			return true;
		}
		else
		{
			return false;
		}
	}
}
