/*
 * Builds a page dialog for an SSH location on each request. The dialog combines the location, the
 * given credentials, the realm the cache holds for that location, and the cache's session manager
 * and callbacks. get2 returns a new dialog each time.
 */
package talvatra;

class SshPageDialogFactory implements ParamsSupplier {

    // Data members
    //-------------

    final FileListModel location;
    final Credentials target;

    final SshAuthenticationCache owner;

    // Constructors / Destructor
    //--------------------------

    SshPageDialogFactory(SshAuthenticationCache owner, FileListModel location, Credentials missingMessage) {
        this.owner = owner;
        this.location = location;
        this.target = missingMessage;
    }


    // Implemented Interfaces
    //-----------------------

    public PageDialog create() {
        return new PageDialog(location.getLocation(),
                target,
                (String) SshAuthenticationCache.getRealms(owner).get(location),
                SshAuthenticationCache.getSessionManager(owner),
                SshAuthenticationCache.getCallbacks(owner));
    }

    public Object get2() {
        return create();
    }

}
