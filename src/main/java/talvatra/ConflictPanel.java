/*
 * A panel that hosts a tag browser editor, shown under the tag browser's title. It reloads the
 * editor when hidden and points it at a URL and repository path on request.
 */
package talvatra;

import javax.swing.JComponent;

final class ConflictPanel
extends ActionButtonPanel
{

    private final TargetChooserPanel editor;


    public ConflictPanel(EventSink2 slot, RepositoryContext2 context, ActionSource actionSupport)
    {
        this.editor = new TargetChooserPanel(true, slot, context, actionSupport);
        setTitle(TagBrowserStrings.getTagBrowserName());
    }


    protected JComponent createPanel()
    {
        return editor.getComponent();
    }


    protected void onHide()
    {
        super.onHide();
        // Reloads the editor after the superclass finishes hiding the panel.
        editor.reload(false);
    }


    public void showFile(Handler3 url, String repositoryPath)
    {
        editor.setSource(url, repositoryPath);
    }
}
