package talvatra;

/**
 * Supplies the Notifier that serves as the query model.
 */
public interface ModelProvider3
{
	public Notifier getQueryModel();
}
