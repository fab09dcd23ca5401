/*
 * Runs a configured external program with a parameter string expanded from variables. execute and
 * runProcess share one path: buildCommandLine turns the command and parameters into an argument
 * array, and Runtime.exec starts it in the given directory with the inherited environment. With
 * wait set, the caller blocks until the program ends. Every failure on the way, including bad
 * arguments and parse errors, reaches callers as IOException, which execute turns into a warning
 * dialog and a false result. command and parameters are saved and loaded under the keys "command"
 * and "parameters".
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.retrotranslator.runtime.java.lang._String;

/**
 * Executes an external tool.
 *
 */
public final class ExternalToolCommand implements Handler2 {

    private static final Logger2 log = LoggerFactory2.lookupService("sc.externalTool");
    private static final char[] SPECIAL_CHARS = new char[]{'&', '<', '>', '[', ']', '{', '}', '=', ';', '!', '\'', '+', ',', '`', '~'};

    private String command;
    private String parameters;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getParameters() {
        // A missing parameter string is replaced by the empty string and kept, so later calls and
        // the split in buildCommandLine never see null.
        if (parameters == null) {
          parameters = "";
        }
        return parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public boolean execute(final Map variables, final boolean wait, String title, final File workingDir, final ActionSource passwordProvider) {

        try {
            // No list variables are passed from this entry point, only scalar ones.
            runProcess(variables, Collections.EMPTY_MAP, wait, workingDir);
            return true;
        }
        catch (IOException e) {
            MessageDialogs.showWarningDialog(title, e.getMessage(), null, passwordProvider);
            return false;
        }
    }

    public void runProcess(Map variables, Map lists, boolean wait, File workingDir) throws IOException {

        String[] commandline;
        try {
            commandline = buildCommandLine(variables, lists);
        }
        catch (ArgumentException ae) {
            // Argument and parse errors are rethrown as IOException carrying only their localized
            // message, so callers handle a single type.
            throw new IOException(ae.getLocalizedMessage());
        }
        catch (ParseException e) {
            throw new IOException(e.getLocalizedMessage());
        }

        Process process;
        try {
            log.trace("Starting command line in directory '" + workingDir + "'");
            process = Runtime.getRuntime().exec(commandline, null, workingDir);
        }
        catch (IOException e) {
            throw new IOException(e.getLocalizedMessage());
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getLocalizedMessage());
        }

        // Without wait, the started process is neither awaited nor destroyed here.
        if (wait) {
             try {
                 StreamPump.drain(process.getInputStream());
                 StreamPump.drain(process.getErrorStream());
                 log.trace("Waiting for process");
                 int result = process.waitFor();
                 log.trace("Process result: " + result);
             }
             catch (InterruptedException e) {
                 throw new IOException(e.getLocalizedMessage());
             }
             finally {
                 log.trace("Destroying process");
                 // Runs after a normal exit and after an interrupt alike, so once waiting is
                 // requested the process handle is always destroyed.
                 process.destroy();
             }
        }
    }

    private String[] buildCommandLine(Map variables, Map lists) throws ParseException, ArgumentException {

        // A command that trimToNull reduces to null is rejected before anything is built.
        if (Formatter2.trimToNull(command) == null) {
            throw new ArgumentException("Command not specified.");
        }

        List arguments = new ArrayList();

        // On macOS, an absolute path naming an existing .app directory is launched through "open
        // -a", since the bundle itself is a directory.
        if (Platform.isMacRuntime() && command.startsWith("/")) {
            if (command.endsWith(".app") && new File(command).isDirectory()) {
                if (log.isTraceEnabled()) {
                    log.trace("Mac .app/ detected: prefixing with 'open -a'");
                }
                arguments.add("open");
                arguments.add("-a");
            }
        }
        arguments.add(command);

        // Escaping applies only when the command is exactly "cmd.exe", and only to the path
        // variable named by FilePatternSettings; other variables pass through unchanged.
        if (Platform.isWindows() && command.equals("cmd.exe")) {
            if (log.isTraceEnabled()) {
                log.trace("Windows cmd.exe detected: escaping characters");
            }

            // escape Windows metacharacters
            variables = new HashMap(variables);
            lists = new HashMap(lists);
            String pathVariable = FilePatternSettings.filePathAttribute.getValue();

            for (Iterator iterator = new HashSet(variables.keySet()).iterator(); iterator.hasNext();) {
                String variable = (String)iterator.next();
                if (pathVariable.equals(variable)) {
                    variables.put(pathVariable, escapeForCmd((String)variables.get(variable)));
                }
            }
            for (Iterator iterator = new HashSet(lists.keySet()).iterator(); iterator.hasNext();) {
                String variable = (String)iterator.next();
                if (pathVariable.equals(variable)) {
                    List list = (List)lists.get(variable);
                    List escapedList = new ArrayList();
                    String aFile;
                    for (Iterator fileIter = list.iterator(); fileIter.hasNext();) {
                        aFile = (String)fileIter.next();
                        escapedList.add(escapeForCmd(aFile));
                    }
                    lists.put(pathVariable, escapedList);
                }
            }
        }

        Variables vars = new Variables(variables);
        vars.putAllLists(lists);

        // Argument order is the optional open prefix, then the command, then the split parameters.
        arguments.addAll(vars.split(getParameters()));

        String[] commandline = new String[arguments.size()];
        arguments.toArray(commandline);

        if (log.isTraceEnabled()) {
          log.trace("command line (" + commandline.length + " entries):");
          for (int i = 0; i < commandline.length; i++) {
            String element = commandline[i];
            log.trace(i + ": " + element);
          }
        }

        return commandline;
    }

    public void visitFile(final KeymapWriter writer) {
        writer.setString("command", command);
        writer.setString("parameters", parameters);
    }

    public void visitDirectory(final KeymapStore reader) throws KeywordSubstitutionException {
        command = reader.getString("command", (String) null);
        parameters = reader.getString("parameters", (String) null);
    }

    /**
     * Carets are first parked as tab characters so the carets added as escapes are not escaped
     * again, and at the end each tab becomes a doubled caret. Example: a&b^c becomes a&b<tab>c,
     * then a^&b<tab>c, then a^&b^^c. For this reason the input must not already contain a tab.
     */
    private static String escapeForCmd(final String input) {
        Guard.checkCondition(!_String.contains(input, "\t"));

        String result = input.replaceAll("\\^", "\t");
        for (int i = 0; i < SPECIAL_CHARS.length; i++) {
            char c = SPECIAL_CHARS[i];
            result = result.replaceAll("\\" + c, "\\^\\" + c);
        }
        return result.replaceAll("\t", "\\^^");
    }
}
