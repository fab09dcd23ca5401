package talvatra;

final class ItemNameConverter2 extends ReferenceRenderer {
        public ItemNameConverter2() {
            super(ColumnTitles.nameColumnTitle());
        }

        protected String getDisplayName(ConnectionSettings bookmark) {
            return bookmark.getName3();
        }

        /**
         * Values must be ConnectionSettings; any other type fails the cast.
         */
        protected String renderText(Object value) {
            return this.getDisplayName((ConnectionSettings) value);
        }
    }
