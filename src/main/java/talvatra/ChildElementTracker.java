/*
 * Tracks which child entries of a KeyTypeEntry have been taken by name. The constructor indexes
 * every child by key and marks each one unfetched, and takeChild returns a child and clears its
 * mark. reportUnfetched sends the listener one message naming the children never taken, and sends
 * nothing if every child was taken.
 */
package talvatra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class ChildElementTracker {
   private final KeyTypeEntry parent;
   private final Map children = new HashMap();
   private final List unfetched = new ArrayList();

   public ChildElementTracker( KeyTypeEntry parent ) {
      this.parent = parent;
      this.collectChildren( parent, this.children );
   }

   /**
    * Returns null for an unknown key. Only one occurrence of the key is removed from the unfetched
    * list, so repeated child keys need one fetch each, while the map keeps only the last child
    * with that key.
    */
   public KeyTypeEntry takeChild( String keyName ) {
      KeyTypeEntry child = ( KeyTypeEntry )this.children.get( keyName );
      this.unfetched.remove( keyName );
      return child;
   }

   public void reportUnfetched( PlistListener listener ) {
      if ( !this.unfetched.isEmpty() ) {
         StringBuffer buffer = new StringBuffer();
         buffer.append( "The following child elements were not fetched by '" );
         buffer.append( this.parent );
         buffer.append( "':" );
         Iterator it = this.unfetched.iterator();

         while ( it.hasNext() ) {
            String name = ( String )it.next();
            KeyTypeEntry entry = ( KeyTypeEntry )this.children.get( name );
            // Entries are separated only by two spaces, and each entry appears as its toString.
            buffer.append( "  " );
            buffer.append( entry );
         }

         listener.onChange( new NamedItem( buffer.toString() ) );
      }
   }

   private void collectChildren( KeyTypeEntry parent, Map children ) {
      Iterator it = parent.getChildren().iterator();

      while ( it.hasNext() ) {
         KeyTypeEntry child = ( KeyTypeEntry )it.next();
         children.put( child.getKey(), child );
         this.unfetched.add( child.getKey() );
      }

   }
}
