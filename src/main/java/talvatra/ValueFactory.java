/*
 * Creates a new RadioTextPanel on every createResult or get2 call.
 */
package talvatra;

class ValueFactory implements ParamsSupplier
{
	final IgnoreServerCommand owner;

	ValueFactory(IgnoreServerCommand command)
	{
		owner = command;
	}

	public RadioTextPanel createResult()
	{
		return new RadioTextPanel();
	}

	public Object get2()
	{
		return createResult();
	}
}
