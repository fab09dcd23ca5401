package talvatra;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.filechooser.FileSystemView;

/**
 * File browser: a path field over the list of the current directory's entries. Choosing an entry
 * puts it into the field; the field's file is the panel's file.
 */
final class FileSelectionPanel2 {
    private final FileSystemView fileSystem;
    private final ActionSource owner;
    private final JTextField pathField = new JTextField(30);
    private final JList list = new JList();
    private final CoalescingAction updateScheduler = new RescanAction(this);
    private File directory;
    private FileAcceptor fileAcceptor;
    private Formatter pathFormatter;
    private DescribedFileFilter filter;

    FileSelectionPanel2(FileSystemView fileSystem, ActionSource owner) {
        this.fileSystem = Guard.requireNonNull(fileSystem);
        this.owner = Guard.requireNonNull(owner);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setCellRenderer(new FileCellRenderer(fileSystem));
        list.addListSelectionListener(new OpenSelectionListener(this));
    }

    public JComponent buildComponent() {
        JPanel panel = new JPanel(new BorderLayout(0, 5));
        panel.add(pathField, BorderLayout.NORTH);
        panel.add(new JScrollPane(list), BorderLayout.CENTER);
        return panel;
    }

    public void setFile(File file) {
        directory = file.isDirectory() ? file : file.getParentFile();
        pathField.setText(file.isDirectory() ? "" : file.getName());
        rescan();
    }

    /**
     * The file named in the path field, resolved against the current directory and formatted for
     * the filter; null when the field is empty or the acceptor refuses the file.
     */
    public File getFile() {
        String text = pathField.getText().trim();
        if (text.length() == 0) {
            return directory;
        }
        if (pathFormatter != null) {
            text = pathFormatter.format(text, filter);
        }
        File file = new File(text);
        if (!file.isAbsolute() && directory != null) {
            file = new File(directory, text);
        }
        if (fileAcceptor != null && !fileAcceptor.accepts(file)) {
            return null;
        }
        return file;
    }

    public void focusPath() {
        pathField.requestFocusInWindow();
    }

    public void setFileFilter(FileAcceptor acceptor) {
        this.fileAcceptor = acceptor;
    }

    public void setPathValidator(Formatter formatter) {
        this.pathFormatter = formatter;
    }

    public void setFilter(DescribedFileFilter filter) {
        this.filter = filter;
        updateScheduler.schedule();
    }

    public void refresh() {
        rescan();
    }

    private void rescan() {
        List entries = new ArrayList();
        if (directory != null) {
            File[] files = fileSystem.getFiles(directory, true);
            Arrays.sort(files);
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory() || filter == null || filter.accept(files[i])) {
                    entries.add(files[i]);
                }
            }
        }
        list.setListData(entries.toArray());
    }

    private void openSelection() {
        File selected = (File) list.getSelectedValue();
        if (selected == null) {
            return;
        }
        if (selected.isDirectory()) {
            setFile(selected);
        } else {
            pathField.setText(selected.getName());
        }
    }

    static void doRescan(FileSelectionPanel2 panel) {
        panel.rescan();
    }

    static CoalescingAction getUpdateScheduler(FileSelectionPanel2 panel) {
        return panel.updateScheduler;
    }

    static void doOpenSelection(FileSelectionPanel2 panel) {
        panel.openSelection();
    }

    /**
     * Rescans the directory a short while after the last request.
     */
    private static final class RescanAction extends CoalescingAction {
        private final FileSelectionPanel2 panel;

        RescanAction(FileSelectionPanel2 panel) {
            super(200, true);
            this.panel = panel;
        }

        protected void onFire() {
            EdtCheck.runOnEdt(new RescanTask(panel));
        }
    }

    /**
     * Shows each file with the system's name and icon for it.
     */
    private static final class FileCellRenderer extends DefaultListCellRenderer {
        private final FileSystemView fileSystem;

        FileCellRenderer(FileSystemView fileSystem) {
            this.fileSystem = fileSystem;
        }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focused) {
            File file = (File) value;
            super.getListCellRendererComponent(list, fileSystem.getSystemDisplayName(file), index, selected, focused);
            setIcon(fileSystem.getSystemIcon(file));
            return this;
        }
    }
}
