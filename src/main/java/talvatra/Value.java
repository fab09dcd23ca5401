/*
 * Holds the versioned properties of one item, filled one property at a time through applyProperty.
 * The getters substitute defaults for values that were never set.
 */
package talvatra;

public final class Value {
        private MimeType mimeType;
        private LineEnding eolStyle;
        private KeywordSubstitution keywords;
        private boolean needsLock;
        private boolean executable;

        /**
         * Returns whether the name is one of the five handled properties; any other name leaves
         * info unchanged. For mime type, eol style and keywords the value is parsed. For
         * needs-lock and executable only presence matters: a non-null value sets the flag and null
         * clears it.
         */
        public static boolean applyProperty(Value info, String name, String value) {
            if ("svn:mime-type".equals(name)) {
                info.mimeType = MimeType.of(value);
                return true;
            }

            if ("svn:eol-style".equals(name)) {
                info.eolStyle = LineEnding.fromValue(value);
                return true;
            }

            if ("svn:keywords".equals(name)) {
                info.keywords = PropertyParser.parseKeywords(value);
                return true;
            }

            if ("svn:needs-lock".equals(name)) {
                info.needsLock = value != null;
                return true;
            }

            if ("svn:executable".equals(name)) {
                info.executable = value != null;
                return true;
            }

            return false;
        }

        public KeywordSubstitution getKeywords() {
            return keywords;
        }

        public MimeType getMimeType() {
            if (mimeType == null) {
                return MimeType.UNSPECIFIED;
            }
            return mimeType;
        }

        public LineEnding getEolStyle() {
            if (eolStyle == null) {
                return LineEnding.AS_IS;
            }
            return eolStyle;
        }

        /**
         * Tells an unset eol style apart from an explicit one, a difference getEolStyle hides by
         * returning AS_IS for both.
         */
        public boolean isEolStyleSet() {
            return eolStyle != null;
        }

        public boolean isNeedsLock() {
            return needsLock;
        }

        public boolean isExecutable() {
            return executable;
        }

        public boolean isFlagSet() {
            return isNeedsLock();
        }

        public KeywordSubstitution getSubstitution() {
            return getKeywords();
        }

        public boolean isOn() {
            return isExecutable();
        }
    }
