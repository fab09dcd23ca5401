/*
 * Holds, in final fields, a repository entry and the four directories of its working copy: the
 * working directory plus the pristine, temporary and log directories. The constructor stores each
 * argument as given without checks, so any of them may be null.
 */
package talvatra;

import java.io.File;

/**
 * Contains a repository's working copy layout.
 */
public final class WorkingCopyLayout
{

    //
    // Construction
    //

    public WorkingCopyLayout(ChangeEntry2 repository, File workingDir,
                             File pristineDir, File tempDir, File logDir)
    {
        this.repository = repository;
        this.workingDir = workingDir;
        this.pristineDir = pristineDir;
        this.tempDir = tempDir;
        this.logDir = logDir;
    }

    //
    // Properties
    //

    public ChangeEntry2 getRepository()
    {
        return repository;
    }

    public File getWorkingDir()
    {
        return workingDir;
    }

    public File getPristineDir()
    {
        return pristineDir;
    }

    public File getTempDir()
    {
        return tempDir;
    }

    public File getLogDir()
    {
        return logDir;
    }

    //
    // Data members
    //

    private final ChangeEntry2 repository;
    private final File workingDir;
    private final File pristineDir;
    private final File tempDir;
    private final File logDir;

}
