/*
 * Dialog page for editing externals definitions; MappingSettingsPanel provides the editing UI and
 * the mapping list. doWork only validates: it formats the current mappings as externals text and
 * parses that text back. A parse failure becomes an ItemException tied to the selected mapping.
 */
package talvatra;

import java.util.Collection;
import java.util.List;

import javax.swing.JComponent;

import org.tmatesoft.svn.core.SVNException;

final class ChangesTask extends AbstractPanel2 {
  private final MappingSettingsPanel worker;

  public ChangesTask(CommandQueueController context, WorkingCopyStateProvider page, ServiceContext model,
                       ViewContext2 externals, ActionSource item) {
    super(new ModelWrapper(item));
    this.worker = new MappingSettingsPanel(context, page, model, externals, item);
    setTitle(ExternalsStrings.getDialogTitle());
    initialize();
  }

  protected void doWork() throws ItemException {
    Collection mappings = worker.getMappingsView();

    String externals = ExternalsParser.formatExternals(mappings);

    try {
      // The parse result is discarded; only a thrown SVNException matters here.
      ExternalsParser.parseExternals(externals, false);
    } catch (SVNException e) {
      throw new ItemException(worker.getMappingSelection(), e.getMessage());
    }
  }

  protected JComponent createPanel() {
    return worker.createComponent();
  }

  public void setItems(List items) {
    worker.setMappings(items);
  }

  public Collection getItems() {
    return worker.getMappingsView();
  }

}
