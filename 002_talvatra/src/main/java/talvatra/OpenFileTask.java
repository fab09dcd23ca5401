package talvatra;

class OpenFileTask implements Runnable
{
    final Handler3 file;
    final FileHost owner;

    OpenFileTask(FileHost owner, Handler3 file)
    {
        this.owner = owner;
        this.file = file;
    }

    public void run()
    {
        // Opens the file through the owner's opener when the task runs.
        FileHost.getOpener(owner).open(file);
    }
}
