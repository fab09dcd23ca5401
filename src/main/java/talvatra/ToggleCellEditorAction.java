/*
 * Toggles a table's check-box column for all selected rows at once: it finds the single column
 * whose renderer belongs to the editor, then sets every editable selected row to one new value
 * through that editor.
 */
package talvatra;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.table.TableCellRenderer;

class ToggleCellEditorAction extends AbstractAction {
	final ResizableTable table;
		final BaseCellEditor editor;
		
	ToggleCellEditorAction(final BaseCellEditor editor, final ResizableTable table) {
		super();
		
		this.editor = editor;
		this.table = table;
	}
	
	public void actionPerformed(final ActionEvent ev) {
		int editorColumn = -1;
		
		// Renderers are read at row 0; a second matching column or none fails the checks.
		for (int i = 0; i < table.getColumnCount(); i++) {
			final TableCellRenderer renderer = table.getCellRenderer(0, i);
			if (renderer == BaseCellEditor.parentOf(editor)) {
				Guard.checkCondition(editorColumn == -1);
				editorColumn = i;
			}
		}
		Guard.checkCondition(editorColumn >= 0);
		
		final int[] selectedRows = table.getSelectedRows();
		final TableModelBase model = (TableModelBase)table.getModel();
		
		Boolean newValue = null;
		
		for (int i = 0; i < selectedRows.length; i++) {
			final Object entry = model.getRowValue(selectedRows[i]);
			if (entry == null || !editor.isEditable(entry)) continue;
			
			// The first editable row decides: if it is checked, every editable selected row
			// becomes unchecked.
			if (newValue == null) newValue = new Boolean(!editor.isChecked(entry));
			
			table.editCellAt(selectedRows[i], editorColumn);
			editor.setChecked(newValue.booleanValue());
			editor.stopCellEditing();
		}
	}
}
