/*
 * Keeps the WindowManager's frame stack in most-recently-used order. A frame that opens or is
 * activated moves to index 0. A closed frame is dropped from the stack and from the child-window
 * map.
 */
package talvatra;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

class WindowOrderTracker extends WindowAdapter {
    final WindowManager owner;

    WindowOrderTracker(WindowManager manager) {
        super();
        this.owner = manager;
    }

    public void windowOpened(WindowEvent event) {
        // Only JFrame windows may be tracked here; any other window fails the cast.
        JFrame frame = (JFrame) event.getWindow();
        Guard.requireNonNull(frame);
        // Removing before inserting keeps each frame in the stack once.
        WindowManager.getFrameStack(this.owner).remove(frame);
        WindowManager.getFrameStack(this.owner).add(0, frame);
    }

    public void windowActivated(WindowEvent event) {
        JFrame frame = (JFrame) event.getWindow();
        Guard.requireNonNull(frame);
        WindowManager.getFrameStack(this.owner).remove(frame);
        WindowManager.getFrameStack(this.owner).add(0, frame);
    }

    public void windowClosed(WindowEvent event) {
        JFrame frame = (JFrame) event.getWindow();
        Guard.requireNonNull(frame);
        WindowManager.getFrameStack(this.owner).remove(frame);
        WindowManager.getChildWindowsByFrame(this.owner).remove(frame);
    }
}
