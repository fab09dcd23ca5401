package talvatra;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.SwingUtilities;

/**
 * Column model of the revision table: the default columns plus one column for each property name
 * that a {@link FilePropertiesFetchTask} found on the listed revisions.
 */
final class PropertiesModel {
    private final NodeLabelProvider repository;
    private final Access context;
    private final TreeTableModel dataModel;
    private final DateFormat dateFormat;
    private final Set names = new TreeSet();

    public PropertiesModel(NodeLabelProvider repository, Access context, TreeTableModel dataModel, DateFormat dateFormat) {
        this.repository = repository;
        this.context = context;
        this.dataModel = dataModel;
        this.dateFormat = dateFormat;
    }

    public static List createDefaultProviders(NodeLabelProvider repository, Access context, DateFormat format) {
        final List list = new ArrayList();
        list.add(new LabelRenderer(repository));
        list.add(new LongTextFormatter(context));
        list.add(new DateColumnDescriptor(format));
        return list;
    }

    public synchronized void reset() {
        this.names.clear();
    }

    public synchronized void addProperty(String name) {
        this.names.add(name);
    }

    /**
     * Replaces the property columns on the event thread and shows the rows again with their new
     * properties.
     */
    public void showProperties(ActionSource errorHandler) {
        final List columns = createDefaultProviders(this.repository, this.context, this.dateFormat);
        synchronized (this) {
            for (Iterator it = this.names.iterator(); it.hasNext();) {
                columns.add(createColumn((String) it.next()));
            }
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                dataModel.setColumns(columns);
                new TableRefreshTask(PropertiesModel.this, new ArrayList(dataModel.getRows())).run();
            }
        });
    }

    /**
     * The properties that {@link Value#applyProperty} keeps get their own columns; any other is read
     * from the entry's property map.
     */
    private static TableColumnSpec createColumn(String name) {
        if ("svn:mime-type".equals(name)) return new NameColumnComparator();
        if ("svn:eol-style".equals(name)) return new RevisionComparator();
        if ("svn:keywords".equals(name)) return new KeywordsRenderer();
        if ("svn:needs-lock".equals(name)) return new BooleanFlagComparator();
        if ("svn:executable".equals(name)) return new YesNoColumnComparator();
        return new MapValueExtractor(name);
    }

    static TreeTableModel getTableModel(PropertiesModel model) {
        return model.dataModel;
    }
}
