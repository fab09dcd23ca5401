/*
 * Single context type that combines several provider interfaces and adds getters for the command
 * queue, settings, view context, items and a menu-based model.
 */
package talvatra;

import java.util.List;

public interface WorkingContext extends Callback, WorkingCopyStateProvider, ModelSource2, QueryModelProvider, ModelSource, ProjectContext, SvnContext {

  CommandQueueController getRepository2();

  ActionSource getSettings();

  Resolution getModel(ContextMenuProvider menuProvider);

  ViewContext getSettings4();

  List getItems();

  AppSettings getAppSettings();

}
