/*
 * Holds twelve editable keymaps, each seeded from a static default map, and persists them as XML
 * in an accelerators file. load deserializes that file through the persister from createPersister.
 * On a cast, substitution or configuration error it quarantines the file, on a missing file it
 * reports it, and after any caught failure it returns a fresh instance. save and close write the
 * object back. visitFile and visitDirectory are the write and read halves of serialization, and
 * createBindings registers every keymap with its menu and action set.
 */
package talvatra;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Set;

public final class SessionFactory2 implements Handler2 {

  /**
   * Each keymap's default map reappears as the last argument for that keymap in createBindings.
   */
  private final MutableKeymap annotateAccelerators = new MutableKeymap(PropertyEditorDialog.getRegistryMap());
  private final MutableKeymap changeReportAccelerators = new MutableKeymap(ChangeReportActions.getActionMap());
  private final MutableKeymap compareAccelerators = new MutableKeymap(CompareWindowActions.getActionMapping());
  private final MutableKeymap conflictSolverAccelerators = new MutableKeymap(ConflictSolverActions.getKeyBindings());
  private final MutableKeymap mainFrameAccelerators = new MutableKeymap(ActionRegistry.getInstance().getDefaultKeyStrokes());
  private final MutableKeymap logAccelerators = new MutableKeymap(BackgroundComparator.getDefaultMap());
  private final MutableKeymap revisionGraphAccelerators = new MutableKeymap(SettingsAccess.getSettingsMap());
  private final MutableKeymap fileEditorAccelerators = new MutableKeymap(ProjectWindow.getActionMap());
  private final MutableKeymap serverOutputAccelerators = new MutableKeymap(IntegrationMenuActions.getActions());
  private final MutableKeymap dryMergeAccelerators = new MutableKeymap(DryMergeActions.getActionMap());
  private final MutableKeymap repositoryBrowserAccelerators = new MutableKeymap(MainWindow.getSettingsMap());
  private final MutableKeymap transactionFrameAccelerators = new MutableKeymap(ProjectPanel.getDefaultKeyStrokes());

  /**
   * Logger handed to the error reporter when the accelerators file cannot be read.
   */
  private static final Logger2 preferences = LoggerFactory2.lookupService("talvatra.preferences");

  /**
   * Location of the persisted keymaps, resolved once when the class loads.
   */
  private static final File acceleratorsFile = TempDirectory.resolveFile("accelerators.xml");

  public static SessionFactory2 load(Set labels) {
    try {
      // A file that deserializes into something other than SessionFactory2 fails the cast and is
      // quarantined like a corrupt one.
      return (SessionFactory2) XmlFileUtils.serialize(XmlFileUtils.readFile(acceleratorsFile), createPersister(), ErrorLogHandler.getInstance());
    }
    catch (ClassCastException kse) {
      ErrorReporter2.quarantineFile(kse, acceleratorsFile, preferences, labels);
    }
    catch (KeywordSubstitutionException wp) {
      ErrorReporter2.quarantineFile(wp, acceleratorsFile, preferences, labels);
    }
    catch (ConfigException cfe) {
      ErrorReporter2.quarantineFile(cfe, acceleratorsFile, preferences, labels);
    }
    catch (FileNotFoundException e) {
      // A missing file is only reported, not quarantined.
      ErrorReporter2.reportMissingFile(e, acceleratorsFile, preferences);
    }
    // Reached after any caught failure, giving an instance built from the default maps.
    return new SessionFactory2();
  }

  public static LocationConverter createPersister() {
    ClassRegistry registry = new ClassRegistry();
    // new SessionFactory2[0].getClass().getComponentType() evaluates to SessionFactory2.class; it
    // is computed on the first call and kept in acceleratorClass afterwards.
    registry.register("AllAccelerators", acceleratorClass != null ? acceleratorClass : (acceleratorClass = new SessionFactory2[0].getClass().getComponentType()),
                      new ProviderFactory());
    // AcceleratorMapping registers its own entries on the same registry, which is then returned as
    // the LocationConverter.
    AcceleratorMapping.register(registry);
    return registry;
  }

  /**
   * Lazily filled cache for the class object registered in createPersister.
   */
  static Class acceleratorClass;

  private SessionFactory2() {
  }

  public MutableKeymap getAnnotateAccelerators() {
    return this.annotateAccelerators;
  }

  public MenuItemConsumer getChangeReportAccelerators() {
    return this.changeReportAccelerators;
  }

  public MenuItemConsumer getCompareAccelerators() {
    return this.compareAccelerators;
  }

  public MutableKeymap getConflictSolverAccelerators() {
    return this.conflictSolverAccelerators;
  }

  public MutableKeymap getMainFrameAccelerators() {
    return this.mainFrameAccelerators;
  }

  public MenuItemConsumer getRepositoryBrowserAccelerators() {
    return this.repositoryBrowserAccelerators;
  }

  public MenuItemConsumer getLogAccelerators() {
    return this.logAccelerators;
  }

  public MutableKeymap getTransactionFrameAccelerators() {
    return this.transactionFrameAccelerators;
  }

  public MenuItemConsumer getRevisionGraphAccelerators() {
    return this.revisionGraphAccelerators;
  }

  public MenuItemConsumer getFileEditorAccelerators() {
    return this.fileEditorAccelerators;
  }

  public MenuItemConsumer getServerOutputAccelerators() {
    return this.serverOutputAccelerators;
  }

  public MenuItemConsumer getDryMergeAccelerators() {
    return this.dryMergeAccelerators;
  }

  public void save() {
    try {
      // Builds the XML tree under the root name Accelerators with a fresh persister and writes it
      // as UTF-8. I/O and substitution errors are logged and swallowed, so callers cannot tell
      // whether saving succeeded.
      XmlFileUtils.writeFile(XmlFileUtils.parse(this, "Accelerators", SessionFactory2.createPersister()), acceleratorsFile, "UTF-8");
    }
    catch (IOException e) {
      Guard.logException(e);
    }
    catch (KeywordSubstitutionException ex) {
      Guard.logException(ex);
    }
  }

  // The form first-commit callers use (ProjectContext3).
  public void close() {
    // Closing only saves.
    save();
  }

  public KeymapRegistry createBindings() {
    // A new registry is built on each call, and each register call pairs a keymap with a menu
    // model, an action set and the default map it was created from.
    KeymapRegistry manager = new KeymapRegistry();

    manager.register(mainFrameAccelerators, MainMenuBuilder.getMainMenu(), ActionRegistry.getInstance(), ActionRegistry.getInstance().getDefaultKeyStrokes());

    manager.register(compareAccelerators, CompareWindowActions.getCompareMenu(), CompareWindowActions.getActions(), CompareWindowActions.getActionMapping());
    manager.register(changeReportAccelerators, ChangeReportActions.getMenuBarModel(), ChangeReportActions.getActionSet(), ChangeReportActions.getActionMap());
    manager.register(conflictSolverAccelerators, ConflictSolverActions.getMenuBar(), ConflictSolverActions.getActions(), ConflictSolverActions.getKeyBindings());
    manager.register(annotateAccelerators, PropertyEditorDialog.getMenuRegistry(), PropertyEditorDialog.getToolbarRegistry(), PropertyEditorDialog.getRegistryMap());
    manager.register(logAccelerators, BackgroundComparator.getDefaultMenu(), BackgroundComparator.getDefaultActionMap(), BackgroundComparator.getDefaultMap());
    manager.register(revisionGraphAccelerators, SettingsAccess.getQuota(), SettingsAccess.getContext(), SettingsAccess.getSettingsMap());
    manager.register(fileEditorAccelerators, ProjectWindow.getMenuBar(), ProjectWindow.getActions(), ProjectWindow.getActionMap());
    manager.register(serverOutputAccelerators, IntegrationMenuActions.getIntegrationMenu(), IntegrationMenuActions.getActionManager(), IntegrationMenuActions.getActions());
    manager.register(dryMergeAccelerators, DryMergeActions.getDryMergeMenu(), DryMergeActions.getActionManager(), DryMergeActions.getActionMap());
    manager.register(repositoryBrowserAccelerators, MainWindow.getActionMap(), MainWindow.getUiFactory(), MainWindow.getSettingsMap());
    manager.register(transactionFrameAccelerators, ProjectPanel.getMenuStructure(), ProjectPanel.getActionMap(), ProjectPanel.getDefaultKeyStrokes());

    return manager;
  }

  private static void applyAccelerators(KeymapStore store, String name, MutableKeymap accelerators, DefaultKeymap targetMap) throws KeywordSubstitutionException {

    // Fails early on a null keymap, even when no mapping is stored.
    Guard.requireNonNull(accelerators);

    // Looks up the stored mapping by property name; a missing entry leaves the keymap unchanged,
    // so it keeps its default strokes.
    AcceleratorMapping mapping = (AcceleratorMapping) store.getObject(name, (Handler2) null, KeymapType.OBJECT_TYPE);
    if (mapping != null) {
      mapping.applyTo(targetMap, accelerators);
    }
  }

  private static void putAccelerators(KeymapWriter accelerators,
                                      String name,
                                      MutableKeymap existingAccelerators,
                                      DefaultKeymap targetMap) throws KeywordSubstitutionException {
    AcceleratorMapping object;
    // A null keymap would store a null property. The fields are final and always initialized, so
    // visitFile always writes a mapping.
    if (existingAccelerators != null) {
      object = new AcceleratorMapping(existingAccelerators, targetMap);
    }
    else {
      object = null;
    }
    accelerators.setProperty(name, object, KeymapType.OBJECT_TYPE);
  }

  /**
   * Each keymap is stored under its field name together with the action set it targets. Names and
   * targets must match visitDirectory, or stored strokes are applied to the wrong actions or not
   * at all.
   */
  public void visitFile(KeymapWriter accelerators) throws KeywordSubstitutionException {
    putAccelerators(accelerators, "annotateAccelerators", annotateAccelerators, PropertyEditorDialog.getToolbarRegistry());
    putAccelerators(accelerators, "changeReportAccelerators", changeReportAccelerators, ChangeReportActions.getActionSet());
    putAccelerators(accelerators, "compareAccelerators", compareAccelerators, CompareWindowActions.getActions());
    putAccelerators(accelerators, "conflictSolverAccelerators", conflictSolverAccelerators, ConflictSolverActions.getActions());
    putAccelerators(accelerators, "mainFrameAccelerators", mainFrameAccelerators, ActionRegistry.getInstance());
    putAccelerators(accelerators, "logAccelerators", logAccelerators, BackgroundComparator.getDefaultActionMap());
    putAccelerators(accelerators, "revisionGraphAccelerators", revisionGraphAccelerators, SettingsAccess.getContext());
    putAccelerators(accelerators, "fileEditorAccelerators", fileEditorAccelerators, ProjectWindow.getActions());
    putAccelerators(accelerators, "serverOutputAccelerators", serverOutputAccelerators, IntegrationMenuActions.getActionManager());
    putAccelerators(accelerators, "dryMergeAccelerators", dryMergeAccelerators, DryMergeActions.getActionManager());
    putAccelerators(accelerators, "repositoryBrowserAccelerators", repositoryBrowserAccelerators, MainWindow.getUiFactory());
    putAccelerators(accelerators, "transactionFrameAccelerators", transactionFrameAccelerators, ProjectPanel.getActionMap());
  }

  /**
   * Applies each stored mapping to the keymap of the same name, against the same target action set
   * that visitFile used when writing.
   */
  public void visitDirectory(KeymapStore accelerators) throws KeywordSubstitutionException {
    applyAccelerators(accelerators, "annotateAccelerators", annotateAccelerators, PropertyEditorDialog.getToolbarRegistry());
    applyAccelerators(accelerators, "changeReportAccelerators", changeReportAccelerators, ChangeReportActions.getActionSet());
    applyAccelerators(accelerators, "compareAccelerators", compareAccelerators, CompareWindowActions.getActions());
    applyAccelerators(accelerators, "conflictSolverAccelerators", conflictSolverAccelerators, ConflictSolverActions.getActions());
    applyAccelerators(accelerators, "mainFrameAccelerators", mainFrameAccelerators, ActionRegistry.getInstance());
    applyAccelerators(accelerators, "logAccelerators", logAccelerators, BackgroundComparator.getDefaultActionMap());
    applyAccelerators(accelerators, "revisionGraphAccelerators", revisionGraphAccelerators, SettingsAccess.getContext());
    applyAccelerators(accelerators, "fileEditorAccelerators", fileEditorAccelerators, ProjectWindow.getActions());
    applyAccelerators(accelerators, "serverOutputAccelerators", serverOutputAccelerators, IntegrationMenuActions.getActionManager());
    applyAccelerators(accelerators, "dryMergeAccelerators", dryMergeAccelerators, DryMergeActions.getActionManager());
    applyAccelerators(accelerators, "repositoryBrowserAccelerators", repositoryBrowserAccelerators, MainWindow.getUiFactory());
    applyAccelerators(accelerators, "transactionFrameAccelerators", transactionFrameAccelerators, ProjectPanel.getActionMap());
  }

  /**
   * Takes a ProviderFactory, the type registered alongside this class in createPersister, ignores
   * it and builds the default keymaps.
   */
  SessionFactory2(ProviderFactory factory) {
    this();
  }

}
