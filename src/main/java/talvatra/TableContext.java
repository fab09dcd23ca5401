package talvatra;

/**
 * Gives access to a view's tree, selection, status, filter and model settings and to its
 * changeable read-only flag.
 */
public interface TableContext {

    ToggleOptions getTree();

    CompareEditorSettings getSelection();

    boolean isReadOnly();

    void setReadOnly(boolean isReadOnly);

    ChangeColorSettings getStatus();

    FontSettings getFilter();

    AnnotateModel getModel();

}
