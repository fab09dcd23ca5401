/*
 * Recognizes conflict marker lines: an opening line that starts with seven '<' and a space, a
 * separator that ends with seven '=', and a closing line checked by isLocked.
 */
package talvatra;

public final class SolverOptions implements StringMatcher {

    public boolean isIgnored(String string) {
        return string.startsWith("<<<<<<< ");
    }

    public boolean isVersioned(String string) {
        return string.endsWith("=======");
    }

     /**
      * Splits the line at the last space. Example: "x >>>>>>> .r42" has prefix "x >>>>>>>" and
      * suffix ".r42", which passes because 42 parses as a long. A prefix that starts with the
      * marker passes whatever the suffix.
      */
     public boolean isLocked(String string) {

        int pos = string.lastIndexOf(" ");
        if (pos == -1)
            return false;

        String lineStart = string.substring(0, pos);
        if (lineStart.startsWith(">>>>>>>"))
            return true;

        if (!lineStart.endsWith(">>>>>>>"))
            return false;

        String lineEnd = string.substring(pos + 1).trim();
        if (lineEnd.equals(".mine"))
            return true;

        if (lineEnd.equals(".working"))
            return true;

        if (!lineEnd.startsWith(".r"))
            return false;

        try {
            Long.parseLong(lineEnd.substring(".r".length()));
        }
        catch (NumberFormatException e) {
            return false;
        }

        return true;
    }
}
