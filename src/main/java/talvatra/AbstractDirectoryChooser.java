/*
 * Lets the user pick a node and a name for a new directory, using a selection stored by open as
 * the source. performCreate rejects a name that resolves back to the selection's own path.
 * createPreview builds the command through createTarget, from the selection and the resolved path.
 * Both methods read the selection, so open must be called first; reset clears the selection again.
 */
package talvatra;

public abstract class AbstractDirectoryChooser extends NewFileDialog
{
  private Fetcher selection;

  protected abstract CommandHandler createTarget(Fetcher node, RepositoryPath target);

  protected AbstractDirectoryChooser(final ModelSource modelSource, final String title, final String helpTopic, final ActionSource r)
  {
    super(modelSource, title, Messages.getCreateDirectoryName(), helpTopic, r);
  }

  protected void performCreate(final Fetcher key, final String fileName, final FieldPanel settings)
          throws ItemException
  {
    final RepositoryPath target = this.selection.getSource2();
    if (RepositoryPath.resolve(key.getSource2(), fileName).equals(target))
    {
      throw new ItemException(settings, "Please select a different directory.");
    }
  }

  protected final CommandHandler createPreview(final Fetcher node, final String fileName)
  {
    final RepositoryPath target = RepositoryPath.resolve(node.getSource2(), fileName);
    return this.createTarget(this.selection, target);
  }

  public final void reset()
  {
    super.reset();
    this.selection = null;
  }

  public final void open(final WorkingCopyState controller, final Fetcher selection)
  {
    this.selection = selection;
    restoreState(controller, selection);
  }
}
