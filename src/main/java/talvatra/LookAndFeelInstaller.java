/*
 * Prepares the Swing UI at startup. installLookAndFeel first tries a class named by the
 * `<appName>.lookAndFeel` system property. If that is unset or unsupported, it falls back to a
 * platform chain: Windows on Java 1.6, then Quaqua on a Mac runtime, else a metal theme. The JIDE
 * component and class defaults are added afterwards in every case. Helpers also copy a default
 * config file, reset a JNA temp directory and stop the JVM on an unsuitable Java version.
 */
package talvatra;

import ch.randelshofer.quaqua.QuaquaManager;

import com.jidesoft.plaf.vsnet.VsnetLookAndFeelExtension;
import com.jidesoft.plaf.xerto.XertoMetalUtils;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.InputMap;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.table.JTableHeader;

public class LookAndFeelInstaller {
  private final String appName;

  /**
   * Returns true only when the file was actually copied. It returns false if the target already
   * exists, the default source is not a regular file, or the copy throws an IOException.
   */
  protected static boolean copyMissingFile(String name, InstallationPaths paths) {
    File targetFile = new File(paths.getConfigDir(), name);
    if (targetFile.exists()) {
      return false;
    }
    File sourceFile = new File(paths.getDefaultDir(), name);
    if (!sourceFile.isFile()) {
      return false;
    }
    try {
      FileUtils.copyFile(sourceFile, targetFile);
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  public LookAndFeelInstaller(String appName) {
    Guard.requireNonNull(appName);
    this.appName = appName;
  }

  /**
   * Deleting first means each start gets an empty directory. The jna.tmpdir system property then
   * points JNA at it.
   */
  protected final void setupJnaTempDir(File configDir) {
    File tempDir = new File(configDir, "jna-tmp");
    FileUtils.deleteRecursively(tempDir);
    tempDir.mkdirs();
    System.setProperty("jna.tmpdir", tempDir.getAbsolutePath());
  }

  /**
   * Both checks end the JVM with exit status 0 after printing to stderr. The GNU check runs before
   * the version check.
   */
  public final void checkJavaVersion(String requiredVersion) {
    if (JavaVersion.isGnuJvm()) {
      System.err.println("An unsupported Java version has been detected. Please install a JRE from SUN (java.sun.com).");
      System.exit(0);
    }
    if (!JavaVersion.isAtLeast(requiredVersion)) {
      System.err.println("JRE equal or better as " + requiredVersion + " required.");
      System.exit(0);
    }
  }

  protected final void installLookAndFeel() {
    try {
      Logger2 logger = LoggerFactory2.lookupService(appName + ".lookAndFeel");
      FormLabel.setColonSuffix(true);
      FormLabel.setRightAligned(true);
      FieldPanel.setSelectAllEnabled(true);
      // The property is in seconds and defaults to 10, so the dismiss delay becomes 10 × 1000 =
      // 10000 ms.
      int tooltipDelaySeconds = IntegerProperty.getIntegerProperty(appName + ".lookAndFeel.tooltipDisplayDuration", new Integer(10))
        .intValue();
      ToolTipManager.sharedInstance()
        .setDismissDelay(tooltipDelaySeconds * 1000);
      String lookAndFeelClassName = System.getProperty(appName + ".lookAndFeel");
      try {
        if (lookAndFeelClassName != null) {
          try {
            UIManager.setLookAndFeel(lookAndFeelClassName);
            logger.debug("Loaded look&feel " + lookAndFeelClassName);
            // The border adjustments apply only to a property-chosen look and feel, and the
            // `.dontFix` property turns them off.
            if (!Boolean.getBoolean(appName + ".lookAndFeel.dontFix")) {
              fixBorderDefaults();
            }
          } catch (UnsupportedLookAndFeelException e) {
            logger.infoThrowable("Could not set look&feel " + lookAndFeelClassName + "; using default", e);
            // Clearing the name sends control into the default installation below.
            lookAndFeelClassName = null;
          }
        }
        if (lookAndFeelClassName == null) {
          installDefaultLookAndFeel();
          logger.trace("Loaded default look&feel");
        }
      } finally {
        // Runs even if installation threw, so the JIDE defaults are always added to whatever look
        // and feel is active.
        UIDefaults defaults = UIManager.getLookAndFeelDefaults();
        XertoMetalUtils.initComponentDefaults(defaults);
        VsnetLookAndFeelExtension.initClassDefaults(defaults);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * If the header cell border has less than 2 px on the left or right, it is wrapped with 2 px of
   * empty padding on both sides. A missing border counts as zero insets, so it is wrapped as well.
   */
  private void fixBorderDefaults() {
    Border cellBorder = UIManager.getBorder("TableHeader.cellBorder");
    Insets cellBorderInsets = cellBorder != null ? cellBorder.getBorderInsets(new JTableHeader()) : new Insets(0, 0, 0, 0);
    if (cellBorderInsets.left < 2 || cellBorderInsets.right < 2) {
      UIManager.getDefaults()
        .put("TableHeader.cellBorder", new BorderUIResource.CompoundBorderUIResource(cellBorder, new EmptyBorder(0, 2, 0, 2)));
    }
    UIManager.getDefaults()
      .putDefaults(new Object[]{"SplitPane.border", new EmptyBorder(0, 0, 0, 0), "SplitPaneDivider.border",
        new EmptyBorder(0, 0, 0, 0)});
    UIManager.getDefaults()
      .putDefaults(new Object[]{"TabbedPane.contentBorderInsets", new InsetsUIResource(6, 6, 6, 6)});
  }

  /**
   * Each successful branch returns early. A failed branch prints its exception and falls through
   * to the next. The metal theme at the end is reached when the platform-independent property is
   * set or both branches fail or do not apply.
   */
  private void installDefaultLookAndFeel() {
    try {
      if (!Boolean.getBoolean(appName + ".lookAndFeel.usePlatformIndependent")) {
        if (Platform.isWindows() && JavaVersion.isJava16()) {
          try {
            UIManager.setLookAndFeel(new AppLookAndFeel());
            return;
          } catch (UnsupportedLookAndFeelException e) {
            e.printStackTrace();
          }
        }
        if (Platform.isMacRuntime()) {
          try {
            QuaquaManager.setProperty("Quaqua.Table.useJ2SE5MouseHandler", "true");
            UIManager.setLookAndFeel(QuaquaManager.getLookAndFeelClassName());

            UIDefaults defaults = UIManager.getDefaults();
            defaults.putDefaults(new Object[]{"Menu.submenuPopupOffsetY", new Integer(-2),
              "SimpleInternalFrame.activeTitleBackground",
              resolveColor(UIManager.getColor("Table.selectionBackground")),
              "SimpleInternalFrame.activeTitleForeground",
              resolveColor(UIManager.getColor("Table.selectionForeground")),
              "SimpleInternalFrame.inactiveTitleForeground",
              resolveColor(UIManager.getColor("Label.foreground")),
              "TabbedPane.scroll.contentBorderInsets", new InsetsUIResource(6, 6, 6, 6),
              "Table.focusCellHighlightBorder",
              new BorderUIResource.CompoundBorderUIResource(UIManager.getBorder("Table.focusCellHighlightBorder"),
                new EmptyBorder(0, 1, 0, 1)),
              "SplitPane.border", new EmptyBorder(0, 0, 0, 0),
              "TextComponent.autoSelect", Boolean.FALSE});

            // These strokes are taken out of the shared table input map, so tables no longer bind
            // Escape, Tab, Shift+Tab, accelerator+C or F2.
            InputMap tableMap = (InputMap)defaults.get("Table.ancestorInputMap");
            tableMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
            tableMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
            tableMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK));
            tableMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyModifiers.acceleratorModifier));
            tableMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
            // move the Ctrl+A "select all" binding to the platform accelerator
            KeyStroke selectAll = KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK);
            Object selectAllAction = tableMap.get(selectAll);
            if (selectAllAction != null) {
              tableMap.remove(selectAll);
              tableMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyModifiers.acceleratorModifier), selectAllAction);
            }

            InputMap treeMap = (InputMap)defaults.get("Tree.ancestorInputMap");
            treeMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));

            InputMap treeMap2 = (InputMap)defaults.get("Tree.focusInputMap");
            treeMap2.remove(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.SHIFT_MASK | KeyModifiers.acceleratorModifier));
            treeMap2.remove(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyModifiers.acceleratorModifier));
            treeMap2.remove(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyModifiers.acceleratorModifier));
            treeMap2.remove(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));

            InputMap textAreaMap = (InputMap)defaults.get("TextArea.focusInputMap");
            textAreaMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyModifiers.acceleratorModifier));
            textAreaMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, KeyModifiers.acceleratorModifier));
            // Alt+Up and Alt+Down get the actions of Home and End in text areas.
            moveKeyBinding(textAreaMap,
              KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.ALT_MASK),
              KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0));
            moveKeyBinding(textAreaMap,
              KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_MASK),
              KeyStroke.getKeyStroke(KeyEvent.VK_END, 0));

            DialogSpaces spacingConfig = new DialogSpaces(new Insets(1, 1, 1, 1), new Insets(12, 12, 11, 11), 6,
              2, 0, 16, 8);
            DialogSpaces.setCurrent(spacingConfig);
            return;
          } catch (ClassNotFoundException e) {
            e.printStackTrace();
          } catch (InstantiationException e) {
            e.printStackTrace();
          } catch (IllegalAccessException e) {
            e.printStackTrace();
          } catch (UnsupportedLookAndFeelException e) {
            e.printStackTrace();
          }
        }
      }
      // Reads `.ui.font` first, then `.uifont`. For Chinese, Japanese or Korean default locales
      // with neither set, the font becomes "Dialog".
      String fontName = System.getProperty(appName + ".ui.font", System.getProperty(appName + ".uifont"));
      if (fontName == null && isCjkLocale(Locale.getDefault())) {
        fontName = "Dialog";
      }
      CustomMetalTheme theme = WindowsXpTheme.create(fontName, appName);
      UIManager.setLookAndFeel(new QLookAndFeel(theme));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Quaqua colors may report an inactive value; resolve them to their active RGB
  private Color resolveColor(Color color) {
    // The Quaqua class is matched by name and called through reflection. On any reflection failure
    // or a non-Integer result, the original color is returned. The color instance itself is
    // switched to active.
    if (color == null || !color.getClass().getName().equals("ch.randelshofer.quaqua.util.InactivatableColorUIResource")) {
      return color;
    }
    try {
      Class clazz = color.getClass();
      Method setActiveMethod = clazz.getMethod("setActive", new Class[]{boolean.class});
      setActiveMethod.invoke(color, new Object[]{Boolean.TRUE});
      Method getRgbMethod = clazz.getMethod("getRGB", new Class[0]);
      Object rgb = getRgbMethod.invoke(color);
      if (!(rgb instanceof Integer)) {
        return color;
      }
      return new ColorUIResource(((Integer)rgb).intValue());
    } catch (NoSuchMethodException e) {
      LoggerFactory2.lookupService(appName + ".lookAndFeel")
        .warnThrowable("", e);
      return color;
    } catch (IllegalAccessException e) {
      LoggerFactory2.lookupService(appName + ".lookAndFeel")
        .warnThrowable("", e);
      return color;
    } catch (InvocationTargetException e) {
      LoggerFactory2.lookupService(appName + ".lookAndFeel")
        .warnThrowable("", e);
      return color;
    }
  }

  /**
   * The old stroke keeps its action. The new stroke's previous binding is replaced only if the old
   * stroke had an action.
   */
  private void moveKeyBinding(InputMap map, KeyStroke oldKey, KeyStroke newKey) {
    Object action = map.get(oldKey);
    if (action != null) {
      map.remove(newKey);
      map.put(newKey, action);
    }
  }

  /**
   * Compares only the language code, so any country variant of these three languages matches.
   */
  private boolean isCjkLocale(Locale locale) {
    List cjkLocales = new ArrayList();
    cjkLocales.add(Locale.CHINESE.getLanguage());
    cjkLocales.add(Locale.JAPANESE.getLanguage());
    cjkLocales.add(Locale.KOREAN.getLanguage());

    return cjkLocales.contains(locale.getLanguage());
  }

  // rethrows checked exceptions of the look-and-feel setup without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Never returns normally. The RuntimeException return type only lets callers write `throw
    // sneakyThrow(t)`, and the unchecked cast lets the original Throwable propagate unchanged.
    throw (T)thrown;
  }
}
