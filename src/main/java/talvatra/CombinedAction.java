/*
 * Wraps up to three change handlers into one action whose run goes to the first enabled handler,
 * in primary, secondary, tertiary order. The factories return null instead of an action when every
 * handler they get is null. The constructor adds one CancelAction built around this action to each
 * non-null source. refresh then recomputes the enabled state only from handlers whose source is
 * currently available or valid.
 */
package talvatra;

import javax.swing.Icon;

/**
 * This Action delegates to one of its (up to three) children.
 */
final class CombinedAction extends ConfirmableAction {
  private final AbstractChangeHandler primary;
  private final AbstractChangeHandler secondary;
  private final AbstractChangeHandler tertiary;
  private final CommandRunner firstSource;
  private final ActionContext secondSource;
  private final CommandRunner thirdSource;


  /**
   * All three sources must be non-null even when their handler is null; null is returned only if
   * all three handlers are null.
   */
  public static CombinedAction create3(AbstractChangeHandler primary, AbstractChangeHandler secondary,
                                       AbstractChangeHandler tertiary,
                                       CommandRunner firstSource, ActionContext secondSource, CommandRunner thirdSource,
                                       Icon icon) {
    Guard.requireNonNull(firstSource);
    Guard.requireNonNull(secondSource);
    Guard.requireNonNull(thirdSource);
    if (primary == null && secondary == null && tertiary == null) {
      return null;
    }
    return new CombinedAction(primary, secondary, tertiary, firstSource, secondSource, thirdSource, icon);
  }

  public static CombinedAction create2(AbstractChangeHandler primary, AbstractChangeHandler secondary,
                                       CommandRunner firstSource, ActionContext secondSource,
                                       Icon icon) {
    Guard.requireNonNull(firstSource);
    Guard.requireNonNull(secondSource);
    if (primary == null && secondary == null) {
      return null;
    }
    return new CombinedAction(primary, secondary, null, firstSource, secondSource, null, icon);
  }

  /**
   * Builds an action without a primary handler or first source; updateEnabled never touches the
   * null first source because its primary null check fails first.
   */
  public static CombinedAction createWithoutThird(AbstractChangeHandler secondary, AbstractChangeHandler tertiary, ActionContext secondSource, CommandRunner thirdSource) {
    Guard.requireNonNull(secondSource);
    Guard.requireNonNull(thirdSource);
    if (secondary == null && tertiary == null) {
      return null;
    }
    return new CombinedAction(null, secondary, tertiary, null, secondSource, thirdSource, null);
  }

  private CombinedAction(AbstractChangeHandler primary, AbstractChangeHandler secondary,
                         AbstractChangeHandler tertiary,
                         CommandRunner firstSource, ActionContext secondSource, CommandRunner thirdSource,
                         Icon icon) {
    this.primary = primary;
    this.secondary = secondary;
    this.tertiary = tertiary;
    this.firstSource = firstSource;
    this.secondSource = secondSource;
    this.thirdSource = thirdSource;

    final CancelAction ok = new CancelAction(this);

    if (firstSource != null) {
      firstSource.addListener(ok);
    }

    if (secondSource != null) {
      secondSource.addListener(ok);
    }

    if (thirdSource != null) {
      thirdSource.addListener(ok);
    }

    if (icon != null) {
      setIcon(icon);
    }
  }

  /**
   * Delegates the call to the first, second or third Action, depending on which one is enabled.
   */
  public void run() {
    if (primary != null && primary.isEnabled()) {
      primary.run();
    }
    else if (secondary != null && secondary.isEnabled()) {
      secondary.run();
    }
    else {
      // Reached only when neither earlier handler exists and is enabled; the condition requires an
      // existing, enabled tertiary, so for an action from create2 it is always false here.
      Guard.checkCondition(tertiary != null && tertiary.isEnabled());
      tertiary.run();
    }
  }

  /**
   * Returns whether this Action also has a third (tertiary) target.
   */
  public boolean hasThird() {
    return tertiary != null;
  }

  /**
   * Returns whether this Action also has a second (secondary) target.
   */
  public boolean hasSecond() {
    return secondary != null;
  }

  /**
   * Refreshes each handler whose source reports it usable and ORs their enabled flags. For
   * example, a disabled primary and an enabled secondary give an enabled action. Handlers whose
   * source is unavailable are neither refreshed nor counted.
   */
  private void updateEnabled() {
    boolean enabled = false;

    if (primary != null && firstSource.isAvailable()) {
      primary.refreshState();
      enabled |= primary.isEnabled();
    }

    if (secondary != null && secondSource.isAvailable()) {
      secondary.refreshState();
      enabled |= secondary.isEnabled();
    }

    if (tertiary != null && thirdSource.isValid()) {
      tertiary.refreshState();
      enabled |= tertiary.isEnabled();
    }

    setEnabled(enabled);
  }

  /**
   * Static entry point that recomputes the enabled state from outside this class.
   */
  static void refresh(CombinedAction action) {
    action.updateEnabled();
  }
}
