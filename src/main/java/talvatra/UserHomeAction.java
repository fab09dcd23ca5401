package talvatra;

import java.io.File;

/**
 * Directory chooser's "home" action. Sets the current chooser directory to the user's home directory.
 */
final class UserHomeAction extends ConfirmableAction
{

    //
    // Construction
    //

    public UserHomeAction(FileBrowserPanel chooser)
    {
        this.target = chooser;
        setName(Messages.getDirectoryChooserHome());
    }

    //
    // ConfirmableAction overrides
    //

    public void run()
    {
    	// The JVM's user.home property is used for the home directory.
    	final String home = System.getProperty("user.home");
        target.openFile(new File(home));
    }

    //
    // Data members
    //

    private final FileBrowserPanel target;

}
