package talvatra;

/**
 * Receives progress as a model and message text.
 */
public interface ProgressListener2 {
   void onProgress(ConflictPanelModel model, String messageText);
}
