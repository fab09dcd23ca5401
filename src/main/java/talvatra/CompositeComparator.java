/*
 * Chains two or more comparators. compare asks each one in order and returns the first non-zero
 * result, or 0 when all of them report equal.
 */
package talvatra;

import java.util.Comparator;

public final class CompositeComparator implements Comparator {
   private final Comparator[] comparators;

   public CompositeComparator( Comparator first, Comparator second, Comparator[] rest ) {
      Guard.requireNonNull( first );
      Guard.requireNonNull( second );
      // rest may be empty but must not be null, since its length is read here. Two fixed
      // comparators plus three in rest give an array of five.
      this.comparators = new Comparator[ 2 + rest.length ];
      this.comparators[ 0 ] = first;
      this.comparators[ 1 ] = second;
      System.arraycopy( rest, 0, this.comparators, 2, rest.length );
   }

   public int compare( Object a, Object b ) {
      Comparator[] all = this.comparators;
      int count = all.length;

      for ( int i = 0; i < count; ++i ) {
         Comparator comparator = all[ i ];
         int result = comparator.compare( a, b );
         if ( result != 0 ) {
            return result;
         }
      }

      return 0;
   }
}
