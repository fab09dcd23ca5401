/*
 * Callback invoked with a command handler and a context menu provider.
 */
package talvatra;

public interface Callback
{
  void invoke(CommandHandler commandhandler, ContextMenuProvider contextmenuprovider);
}
