/*
 * Turns Swing KeyStrokes into text in two styles. toDisplayText writes lowercase modifier words
 * from the extended DOWN_MASK bits, then the key's VK_ constant name; for example, CTRL_DOWN_MASK
 * with the S key gives "ctrl S". toMacText uses the older MASK bits and writes symbols on a Mac
 * runtime, or "Ctrl+"-style words elsewhere, followed by KeyEvent key text. normalize turns an
 * unmodified space, digit or letter key into the keystroke for the typed character.
 */
package talvatra;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.KeyStroke;

/**
 * Converts keystrokes to human-readable text.
 */
public final class KeyStrokeText
{
  /**
   * The map is filled on the first keyName lookup. For a code with no VK_ name, keyName returns
   * null, and StringBuffer.append writes that null as "null".
   */
  private static final Map KEY_NAMES = new HashMap();
  static Class keyEventClass;

  public static String toDisplayText(KeyStroke ks)
  {
    if (ks == null)
      return null;

    StringBuffer buffer = new StringBuffer();
    appendModifiers(ks.getModifiers(), buffer);
    buffer.append(keyName(ks.getKeyCode()));

    return buffer.toString();
  }

  public static String toMacText(KeyStroke ks)
  {
    if (ks == null)
      return null;

    boolean mac = Platform.isMacRuntime();
    StringBuffer buffer = new StringBuffer();
    appendMacModifiers(ks.getModifiers(), mac, buffer);
    appendKey(ks.getKeyCode(), ks.getKeyChar(), mac, buffer);

    return buffer.toString();
  }

  public static KeyStroke normalize(KeyStroke in)
  {
    if (in != null && in.getModifiers() == 0)
    {
      int keyCode = in.getKeyCode();
      // For space, digits and capital letters the VK_ code equals the character's code, so the
      // cast yields the typed character. Example: VK_A (65) becomes KeyStroke.getKeyStroke('A').
      // Keystrokes with any modifier are returned unchanged.
      if (keyCode == ' ' || RangeUtil.isBetween('0', keyCode, '9') || RangeUtil.isBetween('A', keyCode, 'Z'))
        return KeyStroke.getKeyStroke((char) keyCode);
    }

    return in;
  }

  private static void appendModifiers(int modifiers, StringBuffer buffer)
  {
    if ((modifiers & InputEvent.SHIFT_DOWN_MASK) != 0)
      buffer.append("shift ");

    if ((modifiers & InputEvent.CTRL_DOWN_MASK) != 0)
      buffer.append("ctrl ");

    if ((modifiers & InputEvent.META_DOWN_MASK) != 0)
      buffer.append("meta ");

    if ((modifiers & InputEvent.ALT_DOWN_MASK) != 0)
      buffer.append("alt ");

    if ((modifiers & InputEvent.ALT_GRAPH_DOWN_MASK) != 0)
      buffer.append("altGraph ");
  }

  private static String keyName(int code)
  {
    if (KEY_NAMES.isEmpty())
      loadKeyNames();

    return (String) KEY_NAMES.get(new Integer(code));
  }

  private static void loadKeyNames()
  {
    Class clazz = keyEventClass;
    if (clazz == null)
    {
      // The component type of a KeyEvent array is KeyEvent.class, and it is cached in
      // keyEventClass.
      clazz = new KeyEvent[0].getClass().getComponentType();
      keyEventClass = clazz;
    }
    final Field[] fields = clazz.getDeclaredFields();

    for (int i = 0; i < fields.length; ++i)
    {
      try
      {
        // The value 25 is public (1) + static (8) + final (16), so only public static final int
        // fields named VK_* are taken. The text after "VK_" becomes the name; for example,
        // VK_ENTER gives "ENTER". A later field with the same code overwrites an earlier one. The
        // object passed to getInt is ignored for static fields.
        if (fields[i].getModifiers() == 25 && fields[i].getType() == int.class
            && fields[i].getName().startsWith("VK_"))
        {
          int code = fields[i].getInt(clazz);
          String name = fields[i].getName().substring(3);
          KEY_NAMES.put(new Integer(code), name);
        }
      }
      catch (IllegalAccessException ex)
      {
        // ignore
      }
    }
  }

  /**
   * Modifiers are written in the order Ctrl, Alt, AltGr, Shift, Meta. AltGr is spelled out even on
   * a Mac, and elsewhere Meta is shown as "Cmd+".
   */
  private static void appendMacModifiers(int modifiers, boolean mac, StringBuffer buffer)
  {
    if ((modifiers & InputEvent.CTRL_MASK) != 0)
      buffer.append(mac ? "\u2303" : "Ctrl+");

    if ((modifiers & InputEvent.ALT_MASK) != 0)
      buffer.append(mac ? "\u2325" : "Alt+");

    if ((modifiers & InputEvent.ALT_GRAPH_MASK) != 0)
      buffer.append("AltGr+");

    if ((modifiers & InputEvent.SHIFT_MASK) != 0)
      buffer.append(mac ? "\u21e7" : "Shift+");

    if ((modifiers & InputEvent.META_MASK) != 0)
      buffer.append(mac ? "\u2318" : "Cmd+");
  }

  private static void appendKey(int keyCode, char keyChar, boolean mac, StringBuffer buffer)
  {
    // A key code of 0, as on typed-character keystrokes, falls back to the key character.
    if (!mac)
    {
      if (keyCode != 0)
        buffer.append(KeyEvent.getKeyText(keyCode));
      else
        buffer.append(keyChar);
    }
    else
    {
      switch (keyCode)
      {
      case KeyEvent.VK_UNDEFINED:
        buffer.append(keyChar);
        break;
      case KeyEvent.VK_ENTER:
        buffer.append('\u21a9');
        break;
      case KeyEvent.VK_DELETE:
        buffer.append('\u2326');
        break;
      case KeyEvent.VK_BACK_SPACE:
        buffer.append('\u232b');
        break;
      case KeyEvent.VK_MINUS:
        buffer.append('-');
        break;
      case KeyEvent.VK_PLUS:
        buffer.append('+');
        break;
      case KeyEvent.VK_UP:
        buffer.append('\u2191');
        break;
      case KeyEvent.VK_DOWN:
        buffer.append('\u2193');
        break;
      case KeyEvent.VK_LEFT:
        buffer.append('\u2190');
        break;
      case KeyEvent.VK_RIGHT:
        buffer.append('\u2192');
        break;
      default:
        buffer.append(KeyEvent.getKeyText(keyCode));
      }
    }
  }
}
