/*
 * Callback that receives a progress message together with the conflict panel model it concerns.
 */
package talvatra;

public interface BuiltInConflictSolver {
   void onProgress(ConflictPanelModel model, String messageText);
}
