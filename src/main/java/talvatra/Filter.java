/*
 * Holds the application's icons as static constants and hands them out through static getters.
 * Every icon is loaded once, during class initialization, from image resources. Loading stops the
 * JVM if a resource is missing, so a first access to the class either completes with every icon
 * present or ends the process. Besides plain icons it derives a tray icon and two unmodifiable
 * sets of tray images, one plain and one with a badge painted over each size. Static initializers
 * run in textual order, so fields that others read, such as appIcon32, must stay declared above
 * their readers.
 */
package talvatra;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.HashSet;
import java.util.MissingResourceException;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class Filter {

  /**
   * Names resolve under /images/talvatra/. A MissingResourceException is logged and then the JVM
   * exits with status 1, so a missing file stops class initialization for good. The null return is
   * not reached once exit succeeds.
   */
  private static ImageIcon loadIcon(String name) {
    try {
      return SwingUtils.loadIcon("/images/talvatra/" + name);
    } catch (MissingResourceException e) {
      Guard.logException(e);
      System.exit(1);
      return null;
    }
  }

  /**
   * These seven fields, and a few further down, are typed ImageIcon rather than Icon, which lets
   * their getters return ImageIcon.
   */
  private static final ImageIcon directoriesIcon = loadIcon("directories.png");
  private static final ImageIcon directoryChangesIcon = loadIcon("directory-changes.png");
  private static final ImageIcon filesIcon = loadIcon("files.png");
  private static final ImageIcon treelogDirectoriesIcon = loadIcon("treelog-directories.png");
  private static final ImageIcon treelogFilesIcon = loadIcon("treelog-files.png");
  private static final ImageIcon commitChangesIcon = loadIcon("commit-changes.png");
  private static final ImageIcon changesetsIcon = loadIcon("changesets.png");


  /**
   * True only when JavaVersion.isJava16() holds and, on Windows, the OS is neither NT 4 nor 2000;
   * every non-Windows platform passes once the version check does. For example, Windows 2000 gives
   * false, so trayIcon becomes the white-tinted copy.
   */
  private static boolean useTrayIcon() {
    if (!JavaVersion.isJava16()) return false;
    return Platform.isWindows() ? !Platform.isWindowsNt4() && !Platform.isWindows2000() : true;
  }

  static {
    // Runs after the seven icons above have loaded and before the app icons below, because static
    // initializers execute in declaration order; moving it changes when CompareIcons initializes
    // relative to these loads.
    CompareIcons.init();
  }

  /**
   * Both trayIcon and the tray-set static block read this field, so it must stay declared above
   * them.
   */
  private static final ImageIcon appIcon32 = loadIcon("icon-32x32.png");
  /**
   * Declared as Icon although loadIcon returns an ImageIcon; it is passed to addTrayIconPair,
   * which takes Icon.
   */
  private static final Icon appIcon64     = loadIcon("icon-64x64.png");
  /**
   * When useTrayIcon() is false, the tray gets a copy of the 32-pixel icon tinted with white by
   * GraphicsUtil.tintIcon; otherwise it is the very same instance that getAppIcon32 returns.
   */
  private static final ImageIcon trayIcon   = useTrayIcon() ? appIcon32 : GraphicsUtil.tintIcon(appIcon32, Color.WHITE);

  private static final Icon addIcon                 = loadIcon("add.png");
  private static final Icon annotateIcon            = loadIcon("annotate.png");
  private static final Icon changeReportIcon        = loadIcon("change-report.png");
  private static final Icon checkoutAsIcon          = loadIcon("checkout-as.png");
  private static final Icon createDirectoryIcon     = loadIcon("create-directory.png");
  private static final Icon deleteIcon              = loadIcon("delete.png");
  private static final Icon stopIcon                = loadIcon("stop.png");
  private static final Icon splashIcon              = loadIcon("splash.png");
  private static final Icon updateIcon              = loadIcon("update.png");
  private static final Icon commitIcon              = loadIcon("commit.png");
  private static final Icon removeIcon              = loadIcon("remove.png");
  private static final Icon compareIcon             = loadIcon("compare.png");
  private static final Icon mergeIcon               = loadIcon("merge.png");
  private static final Icon moveIcon                = loadIcon("move.png");
  private static final Icon copyIcon                = loadIcon("copy.png");
  private static final Icon lockIcon                = loadIcon("lock.png");
  private static final Icon logIcon                 = loadIcon("log.png");
  private static final Icon projectIcon             = loadIcon("project.png");
  private static final Icon projectGroupIcon        = loadIcon("project-group.png");
  private static final Icon refreshIcon             = loadIcon("refresh.png");
  private static final Icon statusIcon              = loadIcon("status.png");
  private static final Icon repairIcon              = loadIcon("repair.png");
  /**
   * Typed ImageIcon, like transactionNewIcon below, so that getRepositoryDirectoriesIcon can
   * return the concrete type.
   */
  private static final ImageIcon repositoryDirectoriesIcon = loadIcon("repository-directories.png");
  private static final Icon repositoryRootIcon      = loadIcon("repository-root.png");
  private static final Icon repositoryRootErrorIcon = loadIcon("repository-root-error.png");
  private static final Icon revisionGraphIcon       = loadIcon("revision-graph.png");
  private static final Icon revertIcon              = loadIcon("revert.png");
  private static final Icon smallClearIcon          = loadIcon("small-clear.png");
  private static final Icon smallCompareIcon        = loadIcon("small-compare.png");
  private static final Icon smallRefreshIcon        = loadIcon("small-refresh.png");
  private static final Icon smallViewRecursiveIcon  = loadIcon("small-view-recursive.png");
  private static final Icon smallViewIgnoredIcon    = loadIcon("small-view-ignored.png");
  private static final Icon smallViewRemoteChangedIcon = loadIcon("small-view-remote-changed.png");
  private static final Icon smallViewUnversionedIcon = loadIcon("small-view-unversioned.png");
  private static final Icon smallViewUnchangedIcon  = loadIcon("small-view-unchanged.png");
  private static final Icon smallViewAssignedIcon   = loadIcon("small-view-assigned-to-changeset.png");
  private static final Icon outputInProgressIcon    = loadIcon("output-inprogress.png");
  private static final Icon outputSuccessIcon       = loadIcon("output-success.png");
  private static final Icon outputWarningIcon       = loadIcon("output-warning.png");
  private static final Icon outputFailureIcon       = loadIcon("output-failure.png");
  private static final Icon tagBranchIcon           = loadIcon("tag-branch.png");
  private static final Icon tagBranchRemovedIcon    = loadIcon("tag-branch-removed.png");
  private static final Icon tagTagIcon              = loadIcon("tag-tag.png");
  private static final Icon tagTagRemovedIcon       = loadIcon("tag-tag-removed.png");
  private static final Icon threeWayMergeIcon       = loadIcon("three-way-merge.png");
  private static final ImageIcon transactionNewIcon      = loadIcon("transaction-new.png");
  private static final Icon transactionDefaultIcon  = loadIcon("transaction-default.png");
  private static final Icon transactionMarkReadIcon = loadIcon("transaction-mark-as-read.png");
  private static final Icon transactionMarkReadSmallIcon = loadIcon("transaction-mark-as-read-small.png");
  private static final Icon transactionShowTagsBranchesIcon = loadIcon("transaction-show-tags-branches.png");
  private static final Icon unlockIcon              = loadIcon("unlock.png");
  private static final Icon badgeLockNeedsIcon      = loadIcon("badge-repository-lock-needs.png");
  private static final Icon badgeLockOtherIcon      = loadIcon("badge-repository-lock-other.png");
  private static final Icon badgeLockSelfIcon       = loadIcon("badge-repository-lock-self.png");
  private static final Icon badgeSwitchedIcon       = loadIcon("badge-switched.png");
  private static final Icon badgeWcLockedIcon       = loadIcon("badge-wc-locked.png");
  private static final Icon badgeCheckedIcon        = loadIcon("badge-checked.png");



  /**
   * Either the shared 32-pixel app icon or its white-tinted copy, decided once at class load by
   * useTrayIcon.
   */
  public static ImageIcon getTrayIcon() {
    return trayIcon;
  }

  /** Returns the application icon (32 x 32 pixels). */
  public static Icon getAppIcon32() {
    return appIcon32;
  }

  /** Returns the application icon (64 x 64 pixels). */
  public static Icon getAppIcon64() {
    return appIcon64;
  }

  public static Icon getAnnotateIcon() {
    return annotateIcon;
  }

  public static Icon getCheckoutAsIcon() {
    return checkoutAsIcon;
  }

  public static Icon getRefreshIcon() {
    return refreshIcon;
  }

  public static Icon getDeleteIcon() {
    return deleteIcon;
  }

  public static Icon getRevertIcon() {
    return revertIcon;
  }

  public static Icon getCommitIcon() {
    return commitIcon;
  }

  public static Icon getSplashIcon() {
    return splashIcon;
  }

  public static ImageIcon getTransactionNewIcon() {
    return transactionNewIcon;
  }

  public static Icon getStopIcon() {
    return stopIcon;
  }

  public static Icon getUpdateIcon() {
    return updateIcon;
  }

  public static Icon getAddIcon() {
    return addIcon;
  }

  public static Icon getRemoveIcon() {
    return removeIcon;
  }

  public static Icon getCompareIcon() {
    return compareIcon;
  }

  public static Icon getCopyIcon() {
    return copyIcon;
  }

  public static Icon getCreateDirectoryIcon() {
    return createDirectoryIcon;
  }

  public static Icon getLockIcon() {
    return lockIcon;
  }

  public static Icon getLogIcon() {
    return logIcon;
  }

  public static Icon getRevisionGraphIcon() {
    return revisionGraphIcon;
  }

  public static Icon getStatusIcon() {
    return statusIcon;
  }

  public static Icon getMergeIcon() {
    return mergeIcon;
  }

  public static Icon getMoveIcon() {
    return moveIcon;
  }

  public static Icon getProjectIcon() {
    return projectIcon;
  }

  public static Icon getProjectGroupIcon() {
    return projectGroupIcon;
  }

  public static Icon getSmallClearIcon() {
    return smallClearIcon;
  }

  public static Icon getSmallCompareIcon() {
    return smallCompareIcon;
  }

  public static Icon getSmallRefreshIcon() {
    return smallRefreshIcon;
  }

  public static Icon getSmallViewRecursiveIcon() {
    return smallViewRecursiveIcon;
  }

  public static Icon getSmallViewIgnoredIcon() {
    return smallViewIgnoredIcon;
  }

  public static Icon getSmallViewUnversionedIcon() {
    return smallViewUnversionedIcon;
  }

  public static Icon getSmallViewRemoteChangedIcon() {
    return smallViewRemoteChangedIcon;
  }

  public static Icon getSmallViewUnchangedIcon() {
    return smallViewUnchangedIcon;
  }

  public static Icon getSmallViewAssignedIcon() {
    return smallViewAssignedIcon;
  }

  public static Icon getOutputFailureIcon() {
    return outputFailureIcon;
  }

  public static Icon getOutputSuccessIcon() {
    return outputSuccessIcon;
  }

  public static Icon getOutputInProgressIcon() {
    return outputInProgressIcon;
  }

  public static Icon getOutputWarningIcon() {
    return outputWarningIcon;
  }

  public static Icon getRepairIcon() {
    return repairIcon;
  }

  public static Icon getTagBranchIcon() {
    return tagBranchIcon;
  }

  public static Icon getTagBranchRemovedIcon() {
    return tagBranchRemovedIcon;
  }

  public static Icon getTagTagIcon() {
    return tagTagIcon;
  }

  public static Icon getTagTagRemovedIcon() {
    return tagTagRemovedIcon;
  }

  public static Icon getRepositoryRootIcon() {
    return repositoryRootIcon;
  }

  public static Icon getRepositoryRootErrorIcon() {
    return repositoryRootErrorIcon;
  }

  public static Icon getThreeWayMergeIcon() {
    return threeWayMergeIcon;
  }

  public static Icon getTransactionDefaultIcon() {
    return transactionDefaultIcon;
  }

  public static Icon getTransactionMarkReadIcon() {
    return transactionMarkReadIcon;
  }

  public static Icon getTransactionMarkReadSmallIcon() {
    return transactionMarkReadSmallIcon;
  }

  public static Icon getTransactionShowTagsBranchesIcon() {
    return transactionShowTagsBranchesIcon;
  }

  public static Icon getUnlockIcon() {
    return unlockIcon;
  }

  public static Icon getBadgeLockNeedsIcon() {
    return badgeLockNeedsIcon;
  }

  public static Icon getBadgeLockOtherIcon() {
    return badgeLockOtherIcon;
  }

  public static Icon getBadgeLockSelfIcon() {
    return badgeLockSelfIcon;
  }

  public static Icon getBadgeSwitchedIcon() {
    return badgeSwitchedIcon;
  }

  public static Icon getBadgeWcLockedIcon() {
    return badgeWcLockedIcon;
  }

  /**
   * Returns badgeCheckedIcon, loaded from badge-checked.png.
   */
  public static Icon getBadgeIcon() {
    return badgeCheckedIcon;
  }

  /**
   * The getters from here to the end of this group return ImageIcon, matching the fields loaded
   * first at the top of the class.
   */
  public static ImageIcon getDirectoriesIcon() {
    return directoriesIcon;
  }

  public static ImageIcon getDirectoryChangesIcon() {
    return directoryChangesIcon;
  }

  public static ImageIcon getFilesIcon() {
    return filesIcon;
  }

  public static ImageIcon getTreelogDirectoriesIcon() {
    return treelogDirectoriesIcon;
  }

  public static ImageIcon getTreelogFilesIcon() {
    return treelogFilesIcon;
  }

  public static ImageIcon getCommitChangesIcon() {
    return commitChangesIcon;
  }

  public static ImageIcon getChangesetsIcon() {
    return changesetsIcon;
  }

  public static ImageIcon getRepositoryDirectoriesIcon() {
    return repositoryDirectoriesIcon;
  }

  /**
   * Both sets are filled once in the static block below and then wrapped as unmodifiable sets, so
   * callers of the getters get UnsupportedOperationException if they try to add or remove entries.
   */
  private static final Set trayIcons;
  private static final Set trayBadgedIcons;

  static {
    // Five sizes are paired: 16, 24, 32, 64 and 128. The 32 and 64 entries reuse the app icons
    // already loaded instead of loading those files again. Each pair adds a new ImageIcon to each
    // set, so each set ends with five images; a HashSet keeps no order by size.
    HashSet icons = new HashSet();
    HashSet badgedIcons = new HashSet();
    // loadIcon exits the JVM on a missing file here as well, so a partly filled set is never
    // published.
    addTrayIconPair(loadIcon("icon-16x16.png"),   loadIcon("trayBadge-16x16.png"),  icons, badgedIcons);
    addTrayIconPair(loadIcon("icon-24x24.png"),   loadIcon("trayBadge-24x24.png"),  icons, badgedIcons);
    addTrayIconPair(appIcon32,                    loadIcon("trayBadge-32x32.png"),  icons, badgedIcons);
    addTrayIconPair(appIcon64,                    loadIcon("trayBadge-64x64.png"),  icons, badgedIcons);
    addTrayIconPair(loadIcon("icon-128x128.png"), loadIcon("trayBadge-128x128.png"),icons, badgedIcons);
    // Only the unmodifiable views are stored in the fields; the HashSets themselves stay local to
    // this block.
    trayIcons = Collections.unmodifiableSet(icons);
    trayBadgedIcons = Collections.unmodifiableSet(badgedIcons);
  }

  /**
   * Iteration follows HashSet order, not size, so a caller looking for a particular size must
   * check each image.
   */
  public static Set getTrayIcons() {
    return trayIcons;
  }

  public static Set getTrayBadgedIcons() {
    return trayBadgedIcons;
  }

  /**
   * Renders mainIcon twice into separate images, passing Color.WHITE to
   * GraphicsUtil.renderIconImage each time. The first image goes straight into trayIcons. The
   * second gets badgeIcon painted over it before going into trayBadgedIcons. Rendering twice keeps
   * the plain image free of the badge paint.
   */
  private static void addTrayIconPair(Icon mainIcon, Icon badgeIcon, Set trayIcons, Set trayBadgedIcons) {
    trayIcons.add(new ImageIcon(GraphicsUtil.renderIconImage(mainIcon, Color.WHITE)));

    BufferedImage image = GraphicsUtil.renderIconImage(mainIcon, Color.WHITE);
    Graphics2D g = image.createGraphics();
    try {
      // Paints with a null component at (0,0), so a badge smaller than the rendered image covers
      // only its top-left area.
      badgeIcon.paintIcon(null, g, 0, 0);
    } finally {
      // dispose runs even if painting throws, which releases the Graphics2D; the exception still
      // propagates out of static initialization.
      g.dispose();
    }
    trayBadgedIcons.add(new ImageIcon(image));
  }


  /**
   * The private constructor prevents instantiation, since the class offers only static members.
   */
  private Filter() {
  }
}
