package talvatra;

/**
 * Labelled text field for one repository path, such as the trunk of a tag-branch layout. The path
 * is shown without its leading slash.
 */
final class RepositoryPathField {
    private final TextFieldEditor field;

    RepositoryPathField(String label) {
        field = new TextFieldEditor(label);
    }

    public TextFieldEditor getComponent() {
        return field;
    }

    public void setValue(RepositoryPath path) {
        field.setText2(path != null ? path.getPath().substring(1) : null);
    }

    /**
     * An empty field gives null when optional and an error otherwise; an invalid path is an error.
     */
    public RepositoryPath getRevision(boolean optional) throws ItemException {
        String text = field.getNonEmptyText();
        if (text == null) {
            if (optional) {
                return null;
            }
            throw new ItemException(field, "Please enter a path for " + field.getTitle());
        }
        if (!ChangeEntry2.isValidPath(text)) {
            throw new ItemException(field, "'" + text + "' is not valid path.");
        }
        return RepositoryPath.fromString(text);
    }
}
