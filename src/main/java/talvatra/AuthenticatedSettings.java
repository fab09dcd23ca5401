/*
 * Holds login details for a repository configuration: a user-info string, a username, a password
 * object that is fetched lazily, and an acceptance status. The status starts as unknown and
 * becomes acknowledged or failed when setAccepted reports how authentication went. Persistence
 * uses a visitor pair: visitFile writes these fields after the superclass's own, and
 * visitDirectory reads them back from the same keys. The password goes through the context in both
 * directions.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

public abstract class AuthenticatedSettings extends RepositoryConfig {
   private String userInfo;
   private String username;
   private Callback3 password;
   private Status state;

   protected abstract Handler3 createLocation() throws SVNException;

   protected AuthenticatedSettings( Config context ) {
      super( context );
      this.state = Status.unknown;
   }

   protected AuthenticatedSettings( Config context, String key, String description, Integer index, String userInfo ) {
      super( context, key, description, index );
      this.state = Status.unknown;
      this.userInfo = userInfo;
   }

   /**
    * Synchronized together with isAccepted so a status read never overlaps an update. The
    * credentials and the outcome go to AuthenticationUtils.storeCredentials before the status
    * changes.
    */
   public final synchronized void setAccepted( boolean success ) {
      AuthenticationUtils.storeCredentials( this.password, success );
      this.state = success ? Status.acknowledged : Status.failed;
   }

   public final synchronized boolean isAccepted() {
      return this.state == Status.acknowledged;
   }

   protected final String getUserInfo() {
      return this.userInfo;
   }

   public final String getUsername() {
      return this.username;
   }

   public final void setUsername( String username ) {
      this.username = username;
   }

   public final Callback3 getPassword() {
      // The password is taken from the context on the first call and then cached. visitDirectory
      // replaces the cached value.
      if ( this.password == null ) {
         this.password = this.getContext().getData();
      }

      return this.password;
   }

   public void visitFile( KeymapWriter out ) throws KeywordSubstitutionException {
      super.visitFile( out );
      out.setString( "userInfo", this.userInfo );
      out.setString( "username", this.username );
      // The password is not written as a plain string; the context writes it under the "password"
      // key.
      this.getContext().loadInto( out, "password", this.password );
      Status.store( out, "accepted", this.state );
   }

   public void visitDirectory( KeymapStore map ) throws KeywordSubstitutionException {
      super.visitDirectory( map );
      this.userInfo = map.getString( "userInfo", this.userInfo );
      this.username = map.getString( "username", this.username );
      this.password = this.getContext().readValue( map, "password" );
      // The "state" key is read first, defaulting to acknowledged, and its result is the default
      // for "accepted". A stored "accepted" value therefore wins over "state", and acknowledged
      // applies only when neither key is present.
      Status accepted = Status.sendAcknowledgement( map, "state", Status.acknowledged );
      this.state = Status.sendAcknowledgement( map, "accepted", accepted );
   }
}
