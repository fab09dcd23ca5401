package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.Timer;

/**
 * Shows a spinning icon while active and the idle icon otherwise; subclasses put the icon where it
 * is shown. Used on the event dispatch thread.
 */
public abstract class IconHolder implements ActionListener {
    private final Icon idleIcon;
    private final Timer timer = new Timer(50, this);

    protected IconHolder(Icon idleIcon) {
        this.idleIcon = idleIcon;
    }

    protected abstract void setIcon(Icon icon);

    public void setActive(boolean active) {
        if (active) {
            timer.start();
        } else {
            timer.stop();
        }
        refresh();
    }

    public void refresh() {
        setIcon(timer.isRunning() ? AnimatedSpinnerIcon.currentFrame() : idleIcon);
    }

    public void actionPerformed(ActionEvent e) {
        setIcon(AnimatedSpinnerIcon.currentFrame());
    }
}
