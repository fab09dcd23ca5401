/*
 * Command that reacts to an event by activating the controller in LOAD_ONLY mode; the event object
 * is cast to ApplicationSettings but not read.
 */
package talvatra;

class ReloadOnEventListener implements Command {
    final ProjectController owner;

    ReloadOnEventListener(ProjectController projectController) {
        owner = projectController;
    }

    public void handleEvent(ApplicationSettings settings) {
        owner.activate(CacheProcessingMode.LOAD_ONLY, true);
    }

    public void handleObject(Object o) {
        handleEvent((ApplicationSettings)o);
    }
}
