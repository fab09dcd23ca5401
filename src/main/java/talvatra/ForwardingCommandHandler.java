package talvatra;

class ForwardingCommandHandler extends TextSelectionAction
{
  final ComponentBinder owner;

  ForwardingCommandHandler(ComponentBinder binder, ComponentBinder model)
  {
    super(model);
    owner = binder;
  }

  /**
   * Works like the select handler but builds the location with createDiff, and the listener is not
   * passed on.
   */
  protected RatioSpec createAction(TextBlockLine block, TextBlockRoot selection,
                                 RevisionSelector selector, EditorContainer listener)
  {
    return ComponentBinder.getModel(owner).createDiff(block, selection, selector);
  }
}
