/*
 * Supplies a confirmation dialog asking whether to overwrite an existing export file. createTask
 * builds the dialog with the question icon, the export title and messages that name the file, and
 * get2 returns a newly built dialog on each call.
 */
package talvatra;

import java.io.File;

class FileTaskProvider implements ParamsSupplier
{
    final File file;
    final ExportCopier context;

    FileTaskProvider(ExportCopier context, File file)
    {
        this.context = context;
        this.file = file;
    }

    public DialogPanel createTask()
    {
        return new ConfirmButtonFactory(this, AbstractMessagePanel.question, ExportMessages.exportTitle(),
            ExportMessages.overwriteQuestion(file), ExportMessages.fileExistsMessage(file));
    }

    public Object get2()
    {
        return createTask();
    }
}
