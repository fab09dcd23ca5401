/*
 * Runnable that applies a line-ending style to the changer: the one given, or, when that is null,
 * the one EolStyleChanger.getResult reads from the changer at run time.
 */
package talvatra;

class UpdateRunnable implements Runnable {

	final LineEnding nextConnection;

	final EolStyleChanger source;

	UpdateRunnable(final EolStyleChanger eventRuntime,
				   final LineEnding method) {
		source = eventRuntime;
		nextConnection = method;
	}

	public void run() {
		EolStyleChanger.applyEolStyle(source, nextConnection != null ? nextConnection : EolStyleChanger.getResult(source));
	}
}
