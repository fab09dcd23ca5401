/*
 * Builds Swing buttons and menu items that stay in step with a ConfirmableAction, and makes
 * grayscale versions of icons. Each factory method creates the component and a binding for it. It
 * copies the action's current state once through updateFromAction, lets the action receive clicks,
 * and registers the binding for property changes so later changes reach the component. Gray icons
 * come from an AWT image filter and are cached per source icon in a static map, guarded by
 * synchronizing on that map.
 */
package talvatra;

import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingConstants;

public final class ActionComponents implements ActionComponentFactory
{
  private static final Logger2 actionsBundle = LoggerFactory2.getLogger("q.actions");
  /**
   * Maps a source ImageIcon to its gray Icon. The shown code never removes entries, and every
   * access goes through getCachedGrayIcon under a lock on this map.
   */
  private static final Map iconCache = new HashMap();

  public static Icon toGrayIcon(Image image)
  {
    return applyFilter(image, GrayscaleFilter.getInstance());
  }

  public JButton createButton(ConfirmableAction action)
  {
    final JButton button = new JButton();
    button.setOpaque(true);
    ButtonActionBinding binding = new ButtonActionBinding(button);
    // The state is applied before the binding is registered, so the button shows the action's
    // state as soon as it is returned, without waiting for a property change.
    binding.updateFromAction(action);
    button.addActionListener(action);
    action.addPropertyChangeListener(binding);
    return button;
  }

  public JButton createIconButton(ConfirmableAction action)
  {
    // Icon buttons have no fallback when the action has no icon; the exception message names the
    // action both by its debug dump and by its name.
    if (action.getIcon() == null) {
      throw new UnexpectedStateException("action '" + DebugDump.dump(action) + "' ('" + action.getName() + "') does not have an icon");
    }
    RolloverButton button = new RolloverButton();

    boolean quaqua = Platform.isQuaqua();
    if (quaqua) {
      // Set toolbar button type.
      button.putClientProperty("Quaqua.Button.style", "toolBar");
    }
    else {
      // Margin depends on icon size: a 32-pixel-high icon gets a 2-pixel margin on all sides,
      // while a 16-pixel icon gets none. Under Quaqua the toolbar style is used instead and no
      // margin is set.
      if (action.getIcon().getIconHeight() >= 24) {
        button.setMargin(new Insets(2, 2, 2, 2));
      }
      else {
        button.setMargin(new Insets(0, 0, 0, 0));
      }
    }

    button.setVerticalTextPosition(SwingConstants.BOTTOM);
    button.setHorizontalTextPosition(SwingConstants.CENTER);

    ButtonActionBinding binding = new ActionButtonBinder(button, null);
    binding.updateFromAction(action);
    // RolloverButton receives the action through setClickAction, unlike the plain button, which
    // uses addActionListener.
    button.setClickAction(action);
    action.addPropertyChangeListener(binding);
    return button;
  }

  public JMenuItem createMenuItem(ConfirmableAction action)
  {
    JMenuItem result = createMenuItemBase(action);
    MenuItemAction binding = new MenuItemAction(result, null);
    binding.updateFromAction(action);
    result.addActionListener(action);
    action.addPropertyChangeListener(binding);
    return result;
  }

  public JMenuItem createIconMenuItem(ConfirmableAction action)
  {
    JMenuItem item = createMenuItemBase(action);
    ActionMenuItem binding = new ActionMenuItem(item, null);
    binding.updateFromAction(action);
    item.addActionListener(action);
    action.addPropertyChangeListener(binding);
    return item;
  }

  /**
   * Picks the item class from the action. A selectable action whose isSelectedState is true gets a
   * radio item, any other selectable action gets a check box, and a non-selectable action gets a
   * plain item. The initial selection is copied from isSelected.
   */
  private JMenuItem createMenuItemBase(ConfirmableAction action)
  {
    JMenuItem result;
    if (action.isSelectable()) {
      if (action.isSelectedState()) {
        result = new JRadioButtonMenuItem();
        result.setSelected(action.isSelected());
      }
      else {
        result = new JCheckBoxMenuItem();
        result.setSelected(action.isSelected());
      }
    }
    else {
      result = new JMenuItem();
    }
    return result;
  }

  private static Icon getCachedGrayIcon(ImageIcon icon)
  {
    // Holding the lock across the lookup and the put makes the check-then-create atomic, so
    // concurrent callers asking for the same icon build the gray version only once.
    synchronized (iconCache) {
      Icon disabled = (Icon) iconCache.get(icon);
      if (disabled == null) {
        disabled = toGrayIcon(icon.getImage());
        iconCache.put(icon, disabled);
      }
      return disabled;
    }
  }

  /**
   * Apply an awt.ImageFilter on an image and return the filtered image as an icon.
   *
   * @param image the image to filter
   * @param filter the filter to apply
   */
  private static Icon applyFilter(Image image, ImageFilter filter)
  {
    ImageProducer sourceProducer = image.getSource();
    FilteredImageSource ifs = new FilteredImageSource(sourceProducer, filter);
    Image filteredImage = Toolkit.getDefaultToolkit().createImage(ifs);
    return new ImageIcon(filteredImage);
  }

  /**
   * Package-level access to the cached gray icon; repeated calls with the same icon return the
   * same cached Icon.
   */
  static Icon getGrayIcon(ImageIcon icon)
  {
    return getCachedGrayIcon(icon);
  }

  static Logger2 getActionsBundle()
  {
    return actionsBundle;
  }
}
