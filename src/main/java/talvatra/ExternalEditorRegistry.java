/*
 * Keeps an ordered, observable list of file-pattern handlers and returns the first one whose
 * pattern matches a file name. On the first lookup under Windows, it rewrites every cmd.exe
 * handler whose parameters are exactly "/c start ${filePath}" to "/c ${filePath}".
 * addDefaultHandlers appends a catch-all "*" handler: cmd.exe on Windows, /usr/bin/open on a Mac
 * runtime, and none on other platforms.
 */
package talvatra;

public final class ExternalEditorRegistry {
    private final ObservableList handlers = new ObservableList();
    /**
     * Set on the first findHandler call, so the cmd.exe rewrite runs once per instance. Handlers
     * added later are never rewritten.
     */
    private boolean initialized;

    public ObservableList getHandlers() {
        return handlers;
    }

    public FilePatternSettings findHandler(String lowercaseFileName) {
        if (!initialized) {
            initialized = true;
            if (Platform.isWindows()) {
                for (FilePatternSettings handler : (Iterable<FilePatternSettings>) handlers) {
                    ExternalToolCommand command = handler.getStarterFilter();
                    if (command == null) {
                        continue;
                    }
                    String executable = command.getCommand();
                    if ((executable == null) || (!executable.equals("cmd.exe"))) {
                        continue;
                    }
                    String parameters = command.getParameters();

                    // Only this exact string is rewritten. Any other parameter text, including one
                    // with different spacing, is left alone.
                    if (parameters.equals("/c start ${filePath}")) {
                        command.setParameters("/c ${filePath}");
                    }
                }
            }
        }

        // The name is normalized again here, whatever the caller already did to it.
        String lowercaseFileName2 = NameNormalizer.normalizeCase(lowercaseFileName);

        // The first match wins, so list order decides. A "*" handler from addDefaultHandlers only
        // catches names that no earlier handler matched. If it sits ahead of other handlers, it
        // hides them.
        for (FilePatternSettings handler : (Iterable<FilePatternSettings>) handlers) {
            if (handler.matchesFile(lowercaseFileName2)) {
                return handler;
            }
        }

        // Also returned when the list is empty.
        return null;
    }

    /**
     * Each call appends another wildcard handler, and nothing checks for one already present.
     */
    public void addDefaultHandlers() {
        if (Platform.isWindows()) {
            FilePatternSettings wildcardHandler = new FilePatternSettings();
            wildcardHandler.setFilePattern("*");
            wildcardHandler.getStarterFilter().setCommand("cmd.exe");
            wildcardHandler.getStarterFilter().setParameters("/c ${filePath}");
            wildcardHandler.setRunInFileDirectory(true);

            handlers.add(wildcardHandler);
        } else if (Platform.isMacRuntime()) {
            FilePatternSettings wildcardHandler = new FilePatternSettings();
            wildcardHandler.setFilePattern("*");
            wildcardHandler.getStarterFilter().setCommand("/usr/bin/open");
            wildcardHandler.getStarterFilter().setParameters("${filePath}");
            wildcardHandler.setRunInFileDirectory(true);

            handlers.add(wildcardHandler);
        }
    }

    // addDefaults and getEditor are addDefaultHandlers and findHandler.
    public void addDefaults() {
        addDefaultHandlers();
    }

    public FilePatternSettings getEditor(String lowercaseFileName) {
        return findHandler(lowercaseFileName);
    }
}
