/*
 * Stores a sort column id and a reverse flag under the keys id and reverse. The two-argument
 * constructor requires a non-null id, while the no-argument one leaves both for visitDirectory to
 * fill.
 */
package talvatra;

final class TableSortState implements Handler2 {

    private String columnId;
    private boolean reverse;

    public TableSortState(String columnId, boolean reverse) {
        Guard.requireNonNull(columnId);
        this.columnId = columnId;
        this.reverse = reverse;
    }

    public TableSortState() {
    }

    public String getColumnId() {
        return columnId;
    }

    public boolean isReverse() {
        return reverse;
    }

    public void visitFile(KeymapWriter sessionElement) {
        sessionElement.writeString("id", columnId);
        sessionElement.writeBoolean("reverse", reverse);
    }

    public void visitDirectory(KeymapStore sessionElement) throws KeywordSubstitutionException {
        columnId = sessionElement.readString("id", (String) null);
        Boolean rc = sessionElement.getBooleanObject("reverse", (Boolean) null);

        // Both keys must be present or loading fails. By then columnId has already been
        // overwritten with the read value, while reverse keeps its old one.
        if (columnId == null || rc == null) {
            throw new KeywordSubstitutionException("Invalid table sorting");
        }

        reverse = rc.booleanValue();
    }
}
