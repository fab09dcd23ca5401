/*
 * Shows an icon in the desktop system tray by reflection on java.awt.SystemTray and
 * java.awt.TrayIcon, and animates it. create builds the instance, attaches a popup menu and adds
 * the icon to the tray. A Swing timer ticking every 100 ms feeds a TrayAnimationListener;
 * onTimerTick paints one frame through paintFrame, which blinks between the idle and active icons
 * while animating and draws moving dots while busy. setAnimating, beginBusy and endBusy share the
 * animation flag, the busy count and the stop flag under the instance lock. They start the timer
 * at once but only request a stop, which paintFrame carries out after it paints.
 */
package talvatra;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.PopupMenu;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.Timer;

final class SystemTrayIcon implements TrayNotifier {
    private static final Logger2 log = LoggerFactory2
            .getLogger("sc.systemtray.impl.default");
    private final Dimension iconSize;
    private final Image idleIcon;
    private final Image activeIcon;
    private final List/*<Image>*/ frames;
    private final Timer animationTimer;
    private final Object trayIcon;
    private boolean animating;
    private int busyCount;
    private boolean timerStopPending;

    /**
     * Returns null when the tray itself rejects the icon, which reflection reports as
     * InvocationTargetException; the message is logged as a warning, with the stack trace only at
     * debug level. A missing class or method, or denied access, is rethrown as
     * UnexpectedStateException instead.
     */
    public static SystemTrayIcon create(final Set/*<ImageIcon>*/ idleImages,
                                        final Set/*<ImageIcon>*/ activeImages,
                                        final JPopupMenu popupMenu) {
        SystemTrayIcon result = new SystemTrayIcon(idleImages, activeImages);
        // TrayIcon.setPopupMenu takes only an AWT PopupMenu, so the Swing menu is converted and
        // given the menu font.
        PopupMenu awtPopupMenu = SystemTrayMenus.toAwtMenu(popupMenu);
        awtPopupMenu.setFont(getMenuFont());
        try {
            bindPopupMenu(result.trayIcon, awtPopupMenu);
            addToTray(getSystemTray(), result.trayIcon);
        } catch (final InvocationTargetException iae) {
            log.warn(iae.getMessage());
            if (log.isDebugEnabled()) {
                log.debugThrowable(iae.getMessage(), iae);
            }
            return null;
        } catch (ClassNotFoundException e) {
            throw new UnexpectedStateException(e);
        } catch (NoSuchMethodException e) {
            throw new UnexpectedStateException(e);
        } catch (IllegalAccessException e) {
            throw new UnexpectedStateException(e);
        }
        return result;
    }

    private SystemTrayIcon(final Set/*<ImageIcon>*/ idleImages,
                           final Set/*<ImageIcon>*/ activeImages) {
        // At least one idle image is required; the active set is not checked here.
        Guard.checkCondition(idleImages != null && idleImages.size() > 0);

        Object systemTray = getSystemTray();
        iconSize = getTrayIconSize(systemTray);
        log.debug("Tray icon size: " + iconSize.width + "x" + iconSize.height);

        idleIcon = composeIcon(idleImages, null, iconSize);
        activeIcon = composeIcon(activeImages, null, iconSize);

        frames = new ArrayList();
        // Eight dot frames are prerendered, one per pixel of the 8-pixel dot spacing, so cycling
        // through them moves the dots one full step.
        for (int i = 0; i < 8; i++) {
            final Image image = renderFrame(i, iconSize);
            frames.add(image);
        }
        // The timer is built stopped; beginBusy or setAnimating starts it.
        animationTimer = new Timer(100, new TrayAnimationListener(this));

        trayIcon = createTrayIcon(idleIcon);

    }

    public void addActionListener(final ActionListener listener) {
        bindActionListener(trayIcon, listener);
    }

    public void setToolTip(final String text) {
        bindToolTip(trayIcon, text);
    }

    /**
     * With no busy work, turning animation on starts the timer and cancels any pending stop, while
     * turning it off only requests a stop so the next tick can first repaint the idle icon. While
     * busyCount is above zero the timer must keep running for the dots, so nothing changes.
     */
    public void setAnimating(final boolean animating) {
        synchronized (this) {
            if (this.animating == animating) return;
            this.animating = animating;
            if (busyCount == 0) {
                if (animating) {
                    animationTimer.start();
                    timerStopPending = false;
                } else {
                    timerStopPending = true;
                }
            }
        }
    }

    /**
     * Busy calls nest, and each must be matched by one endBusy. Only the first starts the timer,
     * and only when not animating, because otherwise the timer is already running. Example:
     * beginBusy, beginBusy, endBusy leaves busyCount at 1 with the timer running.
     */
    public void beginBusy() {
        synchronized (this) {
            // Keeps the counter from wrapping past Integer.MAX_VALUE.
            Guard.checkCondition(busyCount < Integer.MAX_VALUE);
            busyCount++;
            if (!animating) {
                if (busyCount == 1) {
                    animationTimer.start();
                }
                timerStopPending = false;
            }
        }
    }

    public void endBusy() {
        synchronized (this) {
            // An endBusy without a matching beginBusy fails this check.
            Guard.checkCondition(busyCount > 0);
            busyCount--;
            if (!animating) {
                if (busyCount == 0) {
                    // The last endBusy only requests a stop, so one more frame is painted without
                    // the dots before the timer halts.
                    timerStopPending = true;
                }
            }
        }
    }

    /**
     * Draws a transparent frame holding a row of 2-by-2 black squares every 8 pixels along the
     * bottom, shifted right by a. For a 16x16 icon and a = 3, x takes 0, 8 and 16, which places
     * squares at x 2, 10 and 18 (the last one clipped) and y 13. The loop runs to w + 4 so that
     * squares lying partly past the right edge are still drawn.
     */
    private Image renderFrame(final int a, final Dimension iconSize) {
        int w = iconSize.width;
        int h = iconSize.height;
        BufferedImage result = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D gg = result.createGraphics();
        gg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        try {
            gg.setColor(new Color(0, 0, 0, 0));
            gg.fillRect(0, 0, w, h);
            gg.setColor(Color.BLACK);
            gg.setStroke(new BasicStroke(2, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
            int step = 8;
            int diameter = 2;
            for (int x = 0; x < w + diameter * 2; x += step) {
                gg.fillRect(x + a - diameter / 2, h - diameter * 3 / 2, diameter, diameter);
            }
        } finally {
            gg.dispose();
        }
        return result;
    }

    /**
     * Must run on the event dispatch thread. It reads busyCount under the lock, draws an opaque
     * image from the idle or active icon, adds a dot frame when busy, and hands the image to the
     * tray icon.
     */
    private void paintFrame() {
        EdtCheck.assertEdt();

        final int activeTime;
        final boolean iconIndex;
        synchronized (this) {
            activeTime = busyCount > 0 ? 1 : 0;
        }

        BufferedImage image = new BufferedImage(iconSize.width, iconSize.height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        try {
            long now = System.currentTimeMillis();
            // While animating, the icon alternates every 500 ms: at now = 1250, 1250 / 500 = 2 is
            // even, so the idle icon shows; at now = 1600 the quotient is 3, so the active icon
            // shows.
            iconIndex = (animating) && ((now / 500) % 2 > 0);
            g.drawImage(iconIndex ? activeIcon : idleIcon, 0, 0, null);
            if (activeTime != 0) {
                // The frame advances every 100 ms and wraps at the frame count: now = 1234 gives
                // 12 % 8 = 4.
                int frameIndex = (int) ((now / 100) % (frames.size()));
                g.drawImage((Image) frames.get(frameIndex), 0, 0, null);
            }
        } finally {
            g.dispose();
        }
        bindImage(trayIcon, image);

        // A requested stop takes effect only after this repaint, so the tray is left showing the
        // non-busy, non-blinking image instead of an animation frame.
        synchronized (this) {
            if (timerStopPending) {
                animationTimer.stop();
            }
        }
    }

    private static Font getMenuFont() {
        Font result;
        if (Platform.isWindows()) {
            result = (Font) Toolkit.getDefaultToolkit().getDesktopProperty("win.menu.font");
        } else {
            JPopupMenu localMenu = new JPopupMenu();
            result = localMenu.getFont();
        }
        return result;
    }

    /**
     * The texture's anchor rectangle covers the whole icon, so the chosen image is scaled to fill
     * it exactly whatever its own size. Antialiasing is on for this fill and is turned off before
     * the optional overlay is drawn, stretched to the same size.
     */
    private static Image composeIcon(final Set/*<ImageIcon>*/ baseImages, final Image overlay, final Dimension iconSize) {
        BufferedImage result = new BufferedImage(iconSize.width, iconSize.height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = result.createGraphics();
        try {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            BufferedImage baseImage = pickBestImage(baseImages, iconSize);
            g.setPaint(new TexturePaint(baseImage, new Rectangle2D.Float(0, 0,
                    iconSize.width, iconSize.height)));
            g.fillRect(0, 0, iconSize.width, iconSize.height);
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
            if (overlay != null) {
                g.drawImage(overlay, 0, 0, iconSize.width, iconSize.height, null);
            }
        } finally {
            g.dispose();
        }
        return result;
    }

    /**
     * An image of exactly the tray size wins at once. Otherwise an icon replaces the current pick
     * when it is wider or taller, so for a 24x24 tray, 16x16 followed by 32x32 ends with 32x32.
     * The pick is then redrawn into an RGB BufferedImage for TexturePaint.
     */
    private static BufferedImage pickBestImage(final Set/*<ImageIcon>*/ baseImages, final Dimension size) {
        // Choose the best image resolution
        ImageIcon resultIcon = null;
        for (Iterator/*<ImageIcon>*/ i = baseImages.iterator(); i.hasNext();) {
            ImageIcon icon = (ImageIcon) i.next();
            int w = icon.getIconWidth();
            int h = icon.getIconHeight();
            if (w == size.width && h == size.height) {
                resultIcon = icon;
                break;
            }
            if (resultIcon == null) {
                resultIcon = icon;
            } else {
                if ((resultIcon.getIconWidth() < w ||
                        resultIcon.getIconHeight() < h)) {
                    resultIcon = icon;
                }
            }
        }
        // Convert to BufferedImage
        BufferedImage baseImage = new BufferedImage(resultIcon.getIconWidth(),
                resultIcon.getIconHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D baseG = baseImage.createGraphics();
        try {
            baseG.drawImage(resultIcon.getImage(), 0, 0, resultIcon.getIconWidth(),
                    resultIcon.getIconHeight(), null);
        } finally {
            baseG.dispose();
        }
        return baseImage;
    }

    /**
     * Looks up the TrayIcon(Image) constructor by reflection and wraps every reflective failure,
     * including one thrown by the constructor itself, in UnexpectedStateException.
     */
    private static Object createTrayIcon(final Image image) {
        try {
            Class trayIconClass = Class.forName("java.awt.TrayIcon");
            if (imageType == null) {
                imageType = new Image[0].getClass().getComponentType();
            }
            Constructor ct = trayIconClass.getConstructor(new Class[]{imageType});
            return ct.newInstance(new Object[]{image});
        } catch (ClassNotFoundException e) {
            throw new UnexpectedStateException(e);
        } catch (NoSuchMethodException e) {
            throw new UnexpectedStateException(e);
        } catch (InvocationTargetException e) {
            throw new UnexpectedStateException(e);
        } catch (IllegalAccessException e) {
            throw new UnexpectedStateException(e);
        } catch (InstantiationException e) {
            throw new UnexpectedStateException(e);
        }
    }

    /**
     * Lazily filled parameter types for the reflective lookups; each component-type expression
     * yields the plain class, for example Image.class, and these fields are shared by all
     * instances.
     */
    static Class actionListenerType;
    static Class imageType;
    static Class stringType;
    static Class popupMenuType;

    private static void bindActionListener(final Object trayIcon, final ActionListener listener) {
        if (actionListenerType == null) {
            actionListenerType = new ActionListener[0].getClass().getComponentType();
        }

        invokeTrayMethod("java.awt.TrayIcon", "addActionListener", trayIcon,
                actionListenerType, listener);
    }

    private static void bindPopupMenu(final Object trayIcon, final PopupMenu popupMenu)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (popupMenuType == null) {
            popupMenuType = new PopupMenu[0].getClass().getComponentType();
        }

        invokeReflective("java.awt.TrayIcon", "setPopupMenu", trayIcon,
                popupMenuType, popupMenu);
    }

    private static void bindImage(final Object trayIcon, final Image image) {
        if (imageType == null) {
            imageType = new Image[0].getClass().getComponentType();
        }

        invokeTrayMethod("java.awt.TrayIcon", "setImage", trayIcon,
                imageType, image);
    }

    private static void bindToolTip(final Object trayIcon, final String tooltip) {
        if (stringType == null) {
            stringType = new String[0].getClass().getComponentType();
        }

        invokeTrayMethod("java.awt.TrayIcon", "setToolTip", trayIcon,
                stringType, tooltip);
    }

    private static Object getSystemTray() {
        return invokeTrayMethod("java.awt.SystemTray", "getSystemTray", null,
                null, null);
    }

    /**
     * The runtime class of a TrayIcon built by createTrayIcon is java.awt.TrayIcon itself, which
     * getMethod needs in order to match SystemTray.add exactly.
     */
    private static void addToTray(final Object systemTray, final Object trayIcon)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        invokeReflective("java.awt.SystemTray", "add", systemTray,
                trayIcon.getClass(), trayIcon);
    }

    private static Dimension getTrayIconSize(final Object systemTray) {
        return (Dimension) invokeTrayMethod("java.awt.SystemTray",
                "getTrayIconSize", systemTray,
                null, null);
    }

    /**
     * Turns the checked reflective exceptions into UnexpectedStateException; create calls
     * invokeReflective directly so that it can handle InvocationTargetException itself.
     */
    private static Object invokeTrayMethod(final String classFQN, final String method,
                                           final Object trayIcon, final Class paramType,
                                           final Object param) {
        Guard.requireNonNull((Object) classFQN);
        Guard.requireNonNull((Object) method);
        try {
            return invokeReflective(classFQN, method, trayIcon, paramType, param);
        } catch (ClassNotFoundException e) {
            throw new UnexpectedStateException(e);
        } catch (NoSuchMethodException e) {
            throw new UnexpectedStateException(e);
        } catch (InvocationTargetException e) {
            throw new UnexpectedStateException(e);
        } catch (IllegalAccessException e) {
            throw new UnexpectedStateException(e);
        }
    }

    /**
     * Handles at most one argument: a null paramType looks up and calls a no-argument method, and
     * a null target calls a static one, as getSystemTray does. The class is looked up again on
     * every call.
     */
    private static Object invokeReflective(final String classFQN, final String method, final Object trayIcon, final Class paramType, final Object param) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class trayClass = Class.forName(classFQN);
        List paramTypes = new ArrayList();
        List params = new ArrayList();
        if (paramType != null) {
            paramTypes.add(paramType);
            params.add(param);
        }
        Method trayMethod = trayClass.getMethod(method, (Class[]) paramTypes.toArray(new Class[paramTypes.size()]));
        return trayMethod.invoke(trayIcon, params.toArray(new Object[params.size()]));
    }

    /**
     * Static entry point that paints one animation frame for the given icon.
     */
    static void onTimerTick(final SystemTrayIcon trayIcon) {
        trayIcon.paintFrame();
    }
}
