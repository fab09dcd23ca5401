/*
 * Supplies fixed English texts for the transactions view as static methods that hold no state.
 * Most return literals; some use Messages.withEllipsis, and two build HTML link labels from a
 * caller-given path.
 */
package talvatra;

/**
 * User interface texts for the transactions view.
 */
public final class TransactionStrings
{
	public static String refreshLabel()
	{
		return "Refresh";
	}



	public static String refreshTooltip()
	{
		return "Refresh revisions from repository.";
	}



	public static String transactionsLabel()
	{
		return "Transactions";
	}



	public static String selectInProjectLabel()
	{
		return "Select in Project";
	}



	public static String selectInProjectTooltip()
	{
		return "Select the files in the project file table.";
	}



	/**
	 * The label gets the ellipsis, while rollbackTooltip stays a plain sentence.
	 */
	public static String rollbackLabel()
	{
		return Messages.withEllipsis( "Rollback" );
	}



	public static String rollbackTooltip()
	{
		return "Rollback the selected revision/file locally.";
	}



	/**
	 * Passed through withEllipsis even though it names a state rather than an action.
	 */
	public static String initializingLabel()
	{
		return Messages.withEllipsis( "Initializing" );
	}



	/**
	 * HTML label whose link target is the given path.
	 */
	public static String buildCacheMessage(String path)
	{
		// The text starts with <html>, so a Swing label renders it as HTML and shows the anchor as
		// a link; path is inserted into the href as given.
		return "<html>No cached information could be found (<a href=\""+path+"\">build cache now</a>).</html>";
	}



	/**
	 * HTML label whose link target is the given path, with an ellipsis on the link text.
	 */
	public static String noUrlsMessage(String path)
	{
		// Unlike buildCacheMessage, the link text itself is built with withEllipsis, so the
		// ellipsis appears inside the anchor.
		return "<html>No URLs have been configured yet (<a href=\""+path+"\">"+Messages.withEllipsis("Configure")+"</a>).</html>";
	}



	public static String markAsReadLabel()
	{
		return "Mark as Read";
	}



	public static String markAsReadTooltip()
	{
		return "Mark the selected transaction(s) as read.";
	}



	public static String markAsUnreadLabel()
	{
		return "Mark as Unread";
	}



	public static String markAllAsReadLabel()
	{
		return "Mark All as Read";
	}



	public static String markAllAsReadTooltip()
	{
		return "Mark all transactions as read.";
	}



	public static String transactionsTooltip()
	{
		return "Show the transactions window.";
	}



	public static String expandLabel()
	{
		return "Expand All";
	}



	public static String expandTooltip()
	{
		return "Expand all transactions.";
	}



	public static String collapseLabel()
	{
		return "Collapse All";
	}



	public static String collapseTooltip()
	{
		return "Collapse all transactions.";
	}



	/**
	 * Label with ellipsis, paired with the plain settingsTooltip sentence.
	 */
	public static String settingsLabel()
	{
		return Messages.withEllipsis( "Settings" );
	}



	public static String settingsTooltip()
	{
		return "Configure the transaction view.";
	}
}
