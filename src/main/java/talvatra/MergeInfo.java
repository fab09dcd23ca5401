/*
 * Holds a WindowRegistry and a Resolver in final fields set by the constructor and exposed through
 * getters.
 */
package talvatra;

public class MergeInfo
{
    private final WindowRegistry project;
    private final Resolver session;

    public MergeInfo(WindowRegistry project, Resolver session)
    {
        this.project = project;
        this.session = session;
    }

    public WindowRegistry getProject()
    {
        return project;
    }

    public Resolver getSession()
    {
        return session;
    }
}
