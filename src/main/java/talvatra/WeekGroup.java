package talvatra;

import java.util.Calendar;

public final class WeekGroup extends TimeGroupingPolicy {
   /**
    * One shared Calendar that both methods mutate, so calls must come from one thread at a time.
    */
   private static final Calendar calendar = Calendar.getInstance();

   public WeekGroup( String key, ListFilter actions ) {
      super( key, actions );
   }

   protected long getGroupKey( long time ) {
      calendar.setTimeInMillis( time );
      // Clears millisecond, second, minute and hour of day, leaving midnight.
      calendar.set( 14, 0 );
      calendar.set( 13, 0 );
      calendar.set( 12, 0 );
      calendar.set( 11, 0 );
      // Setting the day of week to its minimum maps every time in one calendar week to the same
      // key.
      calendar.set( 7, calendar.getActualMinimum( 7 ) );
      return calendar.getTimeInMillis();
   }

   protected String getGroupLabel( long key ) {
      return formatWeek( key );
   }

   private static String formatWeek( long time ) {
      calendar.setTimeInMillis( time );
      int year = calendar.get( 1 );
      int week = calendar.get( 3 );
      // week 1 may start in December, the last weeks may reach into January
      if ( week == 1 && calendar.get( 2 ) > 0 ) {
         ++year;
      } else if ( week >= 52 && calendar.get( 2 ) == 0 ) {
         --year;
      }

      // Week is zero-padded to two digits: week 5 gives "05, " followed by the year.
      return week < 10 ? new StringBuffer().append( "0" ).append( week ).append( ", " ).append( year ).toString() : new StringBuffer().append( week ).append( ", " ).append( year ).toString();
   }
}
