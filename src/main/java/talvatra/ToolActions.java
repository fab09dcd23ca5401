package talvatra;

/**
 * Registers the log cache tool actions: rebuilding a log cache and obfuscating one.
 */
final class ToolActions {
  static void registerActions(DefaultKeymap keymap) {
    keymap.registerAction(Message.rebuildLogCache, null, LogCacheTexts.getLocalizedRebuildTitle(), LogCacheTexts.getRebuildDescription(), true,
      new ActionKind[0]);
    keymap.registerAction(Message.helpObfuscateLogCache, null, LogCacheTexts.getLocalizedObfuscateTitle(), LogCacheTexts.getObfuscateDescription(),
      true, new ActionKind[0]);
  }

  private ToolActions() {
  }
}
