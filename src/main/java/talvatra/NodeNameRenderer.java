package talvatra;

final class NodeNameRenderer extends ReferenceRenderer
{
    public NodeNameRenderer()
    {
        super(ProfileTexts.userNameLabel());
    }

    /**
     * Authenticated settings give their username, and file list models give the connector's login
     * name. Any other type throws UnexpectedStateException, and a null name shows as
     * "<Anonymous>".
     */
    protected String nameOf(RepositoryConfig settings)
    {
        String name;
        if (settings instanceof AuthenticatedSettings)
        {
            name = ((AuthenticatedSettings) settings).getUsername();
        }
        else if (settings instanceof FileListModel)
        {
            name = ((FileListModel) settings).getConnector().getLoginName();
        }
        else
        {
            throw new UnexpectedStateException();
        }
        return name != null ? name : "<Anonymous>";
    }

    protected String renderText(Object item)
    {
        return nameOf((RepositoryConfig) item);
    }
}
