/*
 * Table column renderer, titled with the name column title, that shows each cell's
 * ConnectionSettings by its getName3 value.
 */
package talvatra;

final class ConnectionNameColumn extends ReferenceRenderer {
        public ConnectionNameColumn() {
            super(ColumnTitles.nameColumnTitle());
        }

        protected String getDisplayName(ConnectionSettings bookmark) {
            return bookmark.getName3();
        }

        protected String renderText(Object value) {
            return this.getDisplayName((ConnectionSettings) value);
        }
    }
