/*
 * Handles a fetched list of release infos: records the check time, then decides whether to
 * announce a newer version and which extra infos to show. The version part stores the found
 * release's date and a reminder time, or, for manual checks, reports that nothing was found. The
 * info part then shows every info newer than the last known info date and advances that date.
 */
package talvatra;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

class UpdateCheckTask implements Runnable
{
    final List infos;
    final UpdateChecker2 checker;

    UpdateCheckTask(UpdateChecker2 owner, List list)
    {
        checker = owner;
        infos = list;
    }

    public void run()
    {
        // One timestamp serves as both the check time and the base for the reminder.
        Date now = new Date();
        UpdateChecker2.getSettings(checker).setLastCheckTime(now);
        ReleaseInfo latest = UpdateChecker2.findLatestVersion(infos, UpdateChecker2.getCurrentVersion(checker));
        // Announces only when a release was found, isNewer(current, latest) is false, and either
        // the check is manual or the release is not marked skipped; an automatic check stays
        // silent about skipped releases.
        if (latest != null && !UpdateChecker2.isNewer(UpdateChecker2.getCurrentVersion(checker), latest) && (UpdateChecker2.isManual(checker) || !UpdateChecker2.isSkipped(latest, UpdateChecker2.getSettings(checker)))) {
            UpdateChecker2.LOG.debug(new StringBuffer().append("Newer version ").append(latest.getName()).append(" found.").toString());
            UpdateChecker2.getSettings(checker).setKnownLatestVersion(latest.getReleaseDate());
            // remind again in 10 days
            UpdateChecker2.getSettings(checker).setKnownLatestVersionNextRemindTime(new Date(now.getTime() + 864000000L));
            UpdateChecker2.showUpdate(checker, latest, true);
        } else {
            UpdateChecker2.LOG.debug("No newer version found.");
            if (UpdateChecker2.isManual(checker)) {
                // Automatic checks with no result show nothing; only manual ones get the dialog.
                MessageDialogs.showMessage(UpdateCheckTexts.checkForNewVersionName(), "No newer version found.", "You are already using the latest version.", UpdateChecker2.getParent(checker));
            }
        }
        List newerInfos = UpdateChecker2.findNewerInfos(infos, UpdateChecker2.getSettings(checker).getKnownLatestInfo(), UpdateChecker2.getCurrentVersion(checker));
        for (Iterator it = newerInfos.iterator(); it.hasNext();) {
            ReleaseInfo info = (ReleaseInfo)it.next();
            // The stored date only moves forward, so after the loop it holds the latest info date
            // seen.
            if (UpdateChecker2.getSettings(checker).getKnownLatestInfo() == null || UpdateChecker2.getSettings(checker).getKnownLatestInfo().before(info.getReleaseDate())) {
                UpdateChecker2.getSettings(checker).setKnownLatestInfo(info.getReleaseDate());
            }
            UpdateChecker2.LOG.debug(new StringBuffer().append("New info ").append(info).append(" found.").toString());
            UpdateChecker2.showUpdate(checker, info, false);
        }

    }
}
