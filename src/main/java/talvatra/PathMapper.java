/*
 * Shortens slash-separated repository paths by replacing each folder name with a short code while
 * keeping the tree shape. Each distinct folder name gets one code for the mapper's lifetime and
 * reuses it wherever the name appears, while names in the keep-plain set stay as they are.
 * Whole-path results are cached. dump writes every cached mapping sorted by full path, and the
 * keep-plain set is read once from a system property when the class loads.
 */
package talvatra;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.tmatesoft.svn.core.internal.util.SVNPathUtil;

public class PathMapper {
   /**
    * Folder names left unchanged; filled by the static block.
    */
   private static final Set keepPlain = new HashSet();
   /**
    * Full path to abbreviation. The "" entry seeded by the constructor is cached like any other
    * path.
    */
   private final Map abbreviations = new HashMap();
   /**
    * Folder name to code, shared across all paths, so "a/x" and "b/x" end in the same code.
    */
   private final Map segmentNames = new HashMap();
   private int nextIndex;

   public PathMapper() {
      this.abbreviations.put( "", "" );
      this.nextIndex = 0;
   }

   /**
    * One trailing slash is removed and added back afterwards, because abbreviatePath rejects it:
    * "/trunk/src/" becomes the result for "/trunk/src" plus "/".
    */
   public String abbreviate( String path ) {
      if ( path == null ) {
         return null;
      } else {
         boolean hadTrailingSlash = path.endsWith( "/" );
         if ( hadTrailingSlash ) {
            path = path.substring( 0, path.length() - 1 );
         }

         String abbreviated = this.abbreviatePath( path );
         if ( hadTrailingSlash ) {
            abbreviated = new StringBuffer().append( abbreviated ).append( "/" ).toString();
         }

         return abbreviated;
      }
   }

   public void dump( OutputStream out ) {
      List fullPaths = new ArrayList( this.abbreviations.keySet() );
      Collections.sort( fullPaths );
      // Closing the writer in finally also closes the caller's stream.
      PrintWriter writer = new PrintWriter( new OutputStreamWriter( out ) );

      try {
         Iterator it = fullPaths.iterator();

         while ( it.hasNext() ) {
            String fullPath = ( String )it.next();
            String abbreviation = ( String )this.abbreviations.get( fullPath );
            writer.println( new StringBuffer().append( fullPath ).append( " -> " ).append( abbreviation ).toString() );
         }
      } finally {
         writer.close();
      }

   }

   private String abbreviatePath( String repPath ) {
      Guard.checkCondition( !repPath.endsWith( "/" ) );
      // The recursion ends at the empty path.
      if ( "".equals( repPath ) ) {
         return repPath;
      } else {
         String existingAbbreviation = ( String )this.abbreviations.get( repPath );
         if ( existingAbbreviation != null ) {
            return existingAbbreviation;
         } else {
            String folderName = SVNPathUtil.tail( repPath );
            // The parent is abbreviated first, so codes are assigned from the root down. With a
            // fresh mapper and the default set, "/trunk/foo/bar" becomes "/trunk/0/1".
            String parentAbbrev = this.abbreviatePath( SVNPathUtil.removeTail( repPath ) );
            String folderAbbrev = ( String )this.segmentNames.get( folderName );
            if ( folderAbbrev == null ) {
               if ( keepPlain.contains( folderName ) ) {
                  folderAbbrev = folderName;
               } else {
                  // Codes are base-36 numbers, so the new name at index 36 gets "10".
                  folderAbbrev = toBase36( this.nextIndex++ );
               }

               this.segmentNames.put( folderName, folderAbbrev );
            }

            String fullAbbrev = new StringBuffer().append( parentAbbrev ).append( "/" ).append( folderAbbrev ).toString();
            this.abbreviations.put( repPath, fullAbbrev );
            return fullAbbrev;
         }
      }
   }

   private static String toBase36( int number ) {
      return Integer.toString( number, 36 );
   }

   static {
      // The property is a comma-separated list, by default trunk, branch, branches, tag and tags.
      // Blank tokens are skipped.
      Iterator it = Formatter2.tokenize( Formatter2.trimToEmpty( System.getProperty( "talvatra.logcache.export.path-to-keep-plain", "trunk,branch,branches,tag,tags" ) ), ",", false ).iterator();

      while ( it.hasNext() ) {
         String folder = ( String )it.next();
         folder = Formatter2.trimToNull( folder );
         if ( folder != null ) {
            keepPlain.add( folder );
         }
      }

   }
}
