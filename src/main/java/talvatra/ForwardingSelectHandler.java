package talvatra;

class ForwardingSelectHandler extends TextSelectionAction
{
  final ComponentBinder owner;

  ForwardingSelectHandler(ComponentBinder binder, ComponentBinder model)
  {
    super(model);
    owner = binder;
  }

  /**
   * Forwards to the owner's model via createMerge, and the listener argument is not passed on.
   */
  protected RatioSpec createAction(TextBlockLine block, TextBlockRoot selection,
                                 RevisionSelector selector, EditorContainer listener)
  {
    return ComponentBinder.getModel(owner).createMerge(block, selection, selector);
  }
}
