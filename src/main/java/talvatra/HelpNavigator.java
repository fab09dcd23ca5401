/*
 * Browser-style back and forward history for a help JEditorPane. navigate loads a new URL, pushes
 * the previous location and its scroll position onto the back stack, and clears the forward stack.
 * goBack and goForward pop one stack and push the current location onto the other, but only when
 * the load succeeds. Both stacks keep their newest entry at index 0. load stores the scroll
 * position the static accessors read, and a page that fails to load produces a warning dialog
 * rather than an exception.
 */
package talvatra;

import java.awt.Point;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JViewport;

public final class HelpNavigator {
   private final JEditorPane pane;
   private final ObservableList backHistory = new ObservableList();
   private final ObservableList forwardHistory = new ObservableList();
   private final ConfirmableAction backAction;
   private final ConfirmableAction forwardAction;
   private final HelpBrowser listener;
   private final ActionSource context;
   private URL currentUrl;
   private Point scrollPosition;

   public HelpNavigator( JEditorPane pane, HelpBrowser listener, ActionSource actionSource ) {
      this.pane = Guard.requireNonNull( pane );
      this.listener = Guard.requireNonNull( listener );
      this.context = Guard.requireNonNull( actionSource );
      this.backAction = new HelpBackAction( this, Messages.getBackArrow(), this.backHistory );
      this.forwardAction = new HelpForwardAction( this, Messages.getForwardArrow(), this.forwardHistory );
      pane.addHyperlinkListener( new HelpLinkListener( this ) );
      pane.addPropertyChangeListener( "page", new HelpPageListener( this ) );
   }

   public ConfirmableAction getBackAction() {
      return this.backAction;
   }

   public ConfirmableAction getForwardAction() {
      return this.forwardAction;
   }

   public void navigate( URL source ) {
      // A null URL, or the URL already shown, is ignored, so reloading the current page adds no
      // history.
      if ( source != null && ( this.currentUrl == null || !this.currentUrl.equals( source ) ) ) {
         // The current state is captured before loading because load replaces currentUrl.
         UrlLocation currentLocation = this.captureState();
         URL previousUrl = this.currentUrl;
         if ( this.load( source, null ) ) {
            // The first page loaded has nothing before it, so it creates no back entry.
            if ( previousUrl != null ) {
               this.backHistory.add( 0, currentLocation );
            }

            this.forwardHistory.clear();
         }
      }
   }

   private UrlLocation captureState() {
      JViewport viewport = this.getViewport();
      // If the pane has no parent, the position falls back to the origin.
      Point viewPos = viewport != null ? viewport.getViewPosition() : new Point( 0, 0 );
      return new UrlLocation( viewPos, this.currentUrl );
   }

   private JViewport getViewport() {
      return ( JViewport )this.pane.getParent();
   }

   private void goBack() {
      if ( !this.backHistory.isEmpty() ) {
         UrlLocation currentLocation = this.captureState();
         // The target is removed even if its load fails, so an entry that cannot be loaded leaves
         // the history.
         UrlLocation targetLocation = ( UrlLocation )this.backHistory.remove( 0 );
         if ( this.restoreState( targetLocation ) ) {
            this.forwardHistory.add( 0, currentLocation );
         }
      }
   }

   private void goForward() {
      if ( !this.forwardHistory.isEmpty() ) {
         UrlLocation currentLocation = this.captureState();
         UrlLocation targetLocation = ( UrlLocation )this.forwardHistory.remove( 0 );
         if ( this.restoreState( targetLocation ) ) {
            this.backHistory.add( 0, currentLocation );
         }
      }
   }

   private boolean restoreState( UrlLocation state ) {
      return this.load( state.getUrl(), state.getLocation() );
   }

   private boolean load( URL uri, Point viewPos ) {
      try {
         // The position is set before setPage, so it is already in place when the "page" listener
         // registered in the constructor runs. navigate passes null here.
         this.scrollPosition = viewPos;
         this.pane.setPage( uri );
         // currentUrl and the listener are updated only after setPage returns without an
         // IOException.
         this.currentUrl = uri;
         this.listener.navigateTo( uri );
         return true;
      } catch ( IOException exception ) {
         MessageDialogs.showWarningDialog( "Help", new StringBuffer().append( "Topic at " ).append( uri ).append( " could not be found." ).toString(), null, this.context );
         return false;
      }
   }

   static void backFrom( HelpNavigator navigator ) {
      navigator.goBack();
   }

   static void forwardFrom( HelpNavigator navigator ) {
      navigator.goForward();
   }

   static Point scrollOf( HelpNavigator navigator ) {
      return navigator.scrollPosition;
   }

   static JViewport viewportOf( HelpNavigator navigator ) {
      return navigator.getViewport();
   }

   static Point setScrollOf( HelpNavigator navigator, Point position ) {
      return navigator.scrollPosition = position;
   }
}
