/*
 * Gives access to a ProjectContext through getProvider.
 */
package talvatra;

public interface ProviderHolder
{
	ProjectContext getProvider();
}
