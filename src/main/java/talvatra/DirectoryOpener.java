package talvatra;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Handler able to show the current directory in the file manager.
 */
public final class DirectoryOpener implements Handler2 {
    /**
     * The key of the directory path entry.
     */
    public static final SettingEntry DIRECTORY_PATH = new SettingEntry("directoryPath", "Directory Path");

    /**
     * The external tool command to start the file manager.
     */
    private ExternalToolCommand command;

    /**
     * Returns a descriptor defining how this handler can be stored.
     *
     * @return a descriptor defining how this handler can be stored.
     */
    public static ClassRegistry createDescriptor() {
        ClassRegistry descriptor = new ClassRegistry();
        // Registered under "DirectoryCommand"; the Class object is cached in the static field.
        descriptor.register("DirectoryCommand", commandClass == null ? (commandClass = (new DirectoryOpener[] {}).getClass().getComponentType()) : commandClass, new DefaultModelFactory());
        return descriptor;
    }

    /**
     * Returns the external tool command used to start the file manager.
     *
     * @return the external tool command used to start the file manager.
     */
    public ExternalToolCommand getCommand() {
        // Created lazily; on platforms other than Windows and Mac the command remains unset.
        if (command == null) {
            command = new ExternalToolCommand();

            if (Platform.isWindows()) {
                setExplorerCommand(command);
            } else if (Platform.isMacRuntime()) {
                command.setCommand("/usr/bin/open");
                // ${directoryPath} matches the "directoryPath" key that buildVariables fills.
                command.setParameters("${directoryPath}");
            }
        }
        return command;
    }

    /**
     * Opens a directory in the file manager.
     *
     * @param directory the directory to open.
     * @param source    the source of the action.
     */
    public void open(File directory, ActionSource source) {
        // The initial directory is set only for a directory; anything else gives null.
        File initialDirectory = directory.isDirectory() ? directory : null;
        new SettingsSaver(getCommand(), buildVariables(directory), "Opening Directory", initialDirectory, source).saveDefault();
    }

    private Map buildVariables(File directory) {
        Map arguments = new HashMap();
        DIRECTORY_PATH.putInto(directory.getAbsolutePath(), arguments);
        return arguments;
    }

    /**
     * Sets the Explorer command for Windows.
     *
     * @param command the command to set.
     */
    private static void setExplorerCommand(ExternalToolCommand command) {
        command.setCommand("explorer.exe");
        command.setParameters("/e,${directoryPath}");
    }

    /**
     * Stores the command.
     */
    public void visitFile(KeymapWriter store) throws KeywordSubstitutionException {
        // Stored under "fileStarter", the key visitDirectory reads back.
        store.setProperty("fileStarter", getCommand(), KeymapType.OBJECT_TYPE);
    }

    /**
     * Restores the command; a stored "cmd.exe /c start cmd.exe" command is replaced by the Explorer command.
     */
    public void visitDirectory(KeymapStore restorer) throws KeywordSubstitutionException {
        // May be null; getCommand then builds the platform default.
        command = (ExternalToolCommand) restorer.getObject("fileStarter", (Handler2) null, KeymapType.OBJECT_TYPE);

        // Only this exact command and parameter pair is replaced; any other stored command is
        // kept.
        if (command != null && "cmd.exe".equals(command.getCommand()) && "/c start cmd.exe".equals(command.getParameters())) {
            setExplorerCommand(command);
        }
    }

    static Class commandClass = null;
}
