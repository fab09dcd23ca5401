package talvatra;

/**
 * A branch or tag name that PathMapping maps a path to: the name, and whether it is a branch
 * (true) or a tag (false).
 */
public final class SourceSpec
{
    private final String path;
    private final boolean file;

    public SourceSpec(String path, boolean file)
    {
        this.path = path;
        this.file = file;
    }

    public String getPath()
    {
        return path;
    }

    public boolean isFile()
    {
        return file;
    }
}
