package talvatra;

final class ActionMenuEntry
    implements PathSource
{
    private ActionId action;

    /**
     * Leaves the action null until visitDirectory sets it; the other methods need it set.
     */
    public ActionMenuEntry()
    {
    }

    public ActionMenuEntry(ActionId action)
    {
        this.action = action;
    }

    public String getPathName(MenuContext settings)
    {
        return settings.format(action);
    }

    public void apply(MenuVisitor visitor)
    {
        visitor.accept(action);
    }

    public String toString()
    {
        return "action " + action.toString();
    }

    public void visitFile(KeymapWriter writer)
    {
        // The key "action" must match the one visitDirectory uses.
        action.writeTo("action", writer);
    }

    public void visitDirectory(KeymapStore store)
            throws KeywordSubstitutionException
    {
        action = ActionId.parseRequired("action", store);
    }
}
