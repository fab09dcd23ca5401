/*
 * Builds the close-or-quit button label and the confirmation and warning texts for a window close.
 * Each method uses the "close" wording when isTermination is false, and otherwise "Quit" on macOS
 * or "Exit" on other platforms.
 */
package talvatra;

final class CloseMessages {
   public static String closeOrQuitLabel(boolean isTermination) {
      return !isTermination
         ? "Close"
         : (Platform.isMacOs() ? "Quit" : "Exit");
   }

   public static String closeConfirmMessage(boolean isTermination) {
      return !isTermination
         ? "Do you want to close the current window?"
         : (Platform.isMacOs() ? "Do you really want to quit now?" : "Do you really want to exit now?");
   }

   public static String closeWarningMessage(boolean isTermination) {
      return !isTermination
         ? "If you close now, running background processes will be stopped."
         : (Platform.isMacOs() ? "If you quit now, running background processes will be stopped." : "If you exit now, running background processes will be stopped.");
   }
}
