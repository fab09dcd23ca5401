/*
 * Adapts a client factory and two settings objects to the TableContext interface. Most getters
 * forward to the factory's settings. getModel and getTree both return the same text action
 * settings object. The read-only flag is stored in the view-unchanged-files setting.
 */
package talvatra;

public final class ContextAdapter
implements TableContext
{

    private final ClientFactory repository;
    private final CompareEditorSettings model;

    private final ViewUnchangedFilesSetting settings;


    public ContextAdapter(ClientFactory repository, CompareEditorSettings model, ViewUnchangedFilesSetting scripts)
    {
        this.repository = repository;
        this.model = model;
        this.settings = scripts;
    }


    public CompareEditorSettings getSelection()
    {
        return model;
    }


    public ChangeColorSettings getStatus()
    {
        return repository.getColorSettings();
    }


    public FontSettings getFilter()
    {
        return repository.getFontSettings();
    }


    public AnnotateModel getModel()
    {
        return repository.getTextActionSettings();
    }


    /**
     * Reads and writes go straight to the view-unchanged-files setting, so read-only mode and that
     * option are the same stored value.
     */
    public boolean isReadOnly()
    {
        return settings.isViewUnchangedFiles();
    }


    public void setReadOnly(boolean readOnly)
    {
        settings.setViewUnchangedFiles(readOnly);
    }


    public ToggleOptions getTree()
    {
        return repository.getTextActionSettings();
    }
}
