// Stand-in for the maker's Mac application-events library (com.miratra.sc.application.macosx), which
// no registry serves: the handler of the application menu's About, Preferences, Quit and of a
// reopen from the dock.
package com.miratra.sc.application.macosx;

public interface ScMacOsXApplicationEventHandler {
    void handleAbout();

    void handlePreferences();

    boolean handleQuit();

    boolean handleReOpen();
}
