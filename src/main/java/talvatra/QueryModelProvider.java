/*
 * Supplies a Notifier that serves as the query model.
 */
package talvatra;

public interface QueryModelProvider
{
	public Notifier getQueryModel();
}
