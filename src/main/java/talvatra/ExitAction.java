/*
 * Action named "Exit TalvaTra" whose run calls closeAll on the window registry it was given.
 */
package talvatra;

public final class ExitAction extends ConfirmableAction
{
	private final WindowRegistry application;

	public ExitAction(WindowRegistry application)
	{
		this.application = application;
		setName("Exit TalvaTra");
		setShortDescription("Exit from TalvaTra.");
	}

	public void run()
	{
		application.closeAll();
	}
}
