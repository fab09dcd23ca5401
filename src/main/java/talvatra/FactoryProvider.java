/*
 * Each provide call returns a new SvnExecutables instance as the Handler2.
 */
package talvatra;

final class FactoryProvider implements ResultProvider
{
	public Handler2 provide()
	{
		return new SvnExecutables();
	}
}
