/*
 * Holds an external command's name, executable file and parameter string, and moves them to and
 * from keyed stores. visitFile writes the three values under the keys name, command and
 * parameters, and visitDirectory reads them back under the same keys.
 */
package talvatra;

import java.io.File;

/*
    The configuration of an external command consists of the name, an executable file and parameters.
 */
public final class CommandConfig implements Handler2, Named {
    private String name;
    private File command;
    private String parameters;

    public String getName() {
        return name;
    }

    public String getNameValue() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public File getCommand() {
        return command;
    }

    public void setCommand(File command) {
        this.command = command;
    }

    public String getParameters() {
        return parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public void visitFile(KeymapWriter c) {
        c.setString("name", name);
        PropertyIO.putFile(c, "command", command);
        c.setString("parameters", parameters);
    }

    /**
     * Each read receives the field's current value as its second argument, and the keys must match
     * those written in visitFile.
     */
    public void visitDirectory(KeymapStore afh1) throws KeywordSubstitutionException {
        name = afh1.getString("name", name);
        command = PropertyIO.getFile(afh1, "command", command);
        parameters = afh1.getString("parameters", parameters);
    }
}
