/*
 * Accepts only relative paths without a slash, so "a.txt" passes and "dir/a.txt" does not;
 * getComparisonValue casts each object to String first.
 */
package talvatra;

class NameFilter extends BooleanComparator {

   final PathCompleter owner;

   NameFilter(final PathCompleter owner) {
      this.owner = owner;
   }

   protected boolean accepts(final String relativePath) {
      return relativePath.indexOf('/') < 0;
    }


    protected boolean getComparisonValue(final Object o) {
      return accepts((String) o);
    }

}
