/*
 * An action that runs keyword-substitution scanning on selected items. It passes itself to the
 * view context at construction. It only matches group C selections, and for each change it runs a
 * scanner over the selected items' names as a named workspace operation.
 */
package talvatra;

public final class KeywordSubstitutionAction
extends ConditionalAction
{

    private final ActionSource owner;
    private ToggleOptionsPanel keywordDialog;

    public KeywordSubstitutionAction(ViewContext context, ActionSource owner)
    {
        super(context);
        this.owner = Guard.requireNonNull(owner);

        context.runCommand(this);
    }


    protected boolean matches(SelectionState2 selectionSupport, Event context)
    {
        return selectionSupport.isGroupC();
    }


    /**
     * Property events need no handling here, so this is left empty.
     */
    protected void processWithProperty(ViewContext context, Event category)
    {
    }


    protected void processWithChange(ViewContext view, SelectionState2 context)
    {
        // The options dialog is created once and reused by every later scan.
        if (keywordDialog == null) {
            keywordDialog = new ToggleOptionsPanel(owner);
        }

        ModelSource model2 = view.getWorkspace();

        KeywordScanner processor = new KeywordScanner(owner, keywordDialog, EntryUtil.collectNames(context.getItems()), model2);
        // The scanner runs through Operations on the workspace model under the command name "Get
        // Keyword Substitution".
        Operations.execute(model2, processor, CommandSpec.named("Get Keyword Substitution"));
    }
}
