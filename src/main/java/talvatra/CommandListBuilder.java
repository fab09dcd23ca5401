/*
 * Collects commands registered by id and renders them as tab-separated text lines for a given
 * working-copy selection. register records the ids in order along with their targets.
 * buildCommandList asks each target's location whether it applies, groups the survivors by
 * revision in first-seen order, and emits quick commands first, then the revision groups, then a
 * fixed launch group. lookupTarget maps an id back to its location, or returns null for an unknown
 * id.
 */
package talvatra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CommandListBuilder
{
	public CommandListBuilder()
	{
		commandIds = new ArrayList();
		commandsById = new HashMap();
	}

	/**
	 * Ids keep registration order. Registering the same id twice lists it twice, and both entries
	 * resolve to the later target.
	 */
	public void register(final String id, final ServerCommand location, final String name, final String revision)
	{
		commandIds.add(id);
		commandsById.put(id, new RepositoryTarget(location, id, name, revision));
	}

	// Builds tab-separated lines: optional quick commands, then one group per revision, then the launch group.
	public List buildCommandList(final WorkingCopyStatus selectionType)
	{
		final List quickCommands = new ArrayList();
		final Set enabledCommands = new HashSet();
		final List revisions = new ArrayList();
		final Map commandsByRevision = new HashMap();
		for (Iterator it = commandIds.iterator(); it.hasNext();)
		{
			final Object cmdId = it.next();
			final RepositoryTarget cmd = (RepositoryTarget) commandsById.get(cmdId);
			Guard.requireNonNull(cmd);
			final Enablement res = cmd.getLocation().createComponent(selectionType);
			// SKIP drops the command from every list. NO keeps it in its revision group but marks
			// it false. QUICK also lists it among the quick commands. Any other result marks it
			// enabled.
			if (res == Enablement.SKIP)
			{
				continue;
			}
			if (res != Enablement.NO)
			{
				enabledCommands.add(cmd);
			}
			final String revision = cmd.getRevision();
			if (!revisions.contains(revision))
			{
				revisions.add(revision);
			}
			// Each revision maps to a list that always receives at least one command, which the
			// size check further down relies on.
			List commands = (List) commandsByRevision.get(revision);
			if (commands == null)
			{
				commands = new ArrayList();
				commandsByRevision.put(revision, commands);
			}
			commands.add(cmd);
			if (res == Enablement.QUICK)
			{
				quickCommands.add(cmd);
			}
		}

		final List result = new ArrayList();
		if (quickCommands.size() > 0)
		{
			// The header carries the number of lines that follow. For example, two quick commands
			// give "quick-commands\t2" followed by two "name\tpath\ttrue" lines.
			result.add((new StringBuffer()).append("quick-commands\t").append(quickCommands.size()).toString());
			for (final Iterator it2 = quickCommands.iterator(); it2.hasNext();)
			{
				final RepositoryTarget cmd = (RepositoryTarget) it2.next();
				result.add((new StringBuffer()).append(cmd.getName()).append("\t").append(cmd.getPath()).append("\ttrue").toString());
			}
		}
		// The count includes the launch group at the end. Two revisions give
		// "group\t3\ttalvatra\tTalvaTra".
		result.add((new StringBuffer()).append("group\t").append(revisions.size() + 1).append("\ttalvatra\tTalvaTra").toString());
		for (final Iterator it2 = revisions.iterator(); it2.hasNext();)
		{
			final String revision = (String) it2.next();
			final List commands = (List) commandsByRevision.get(revision);
			Guard.checkCondition(commands.size() >= 1);
			// The group id is the lowercased revision and the label is the revision as given, so a
			// revision "Trunk" with one command yields "group\t1\ttrunk\tTrunk".
			result.add((new StringBuffer()).append("group\t").append(commands.size()).append("\t").append(revision.toLowerCase()).append("\t").append(revision).toString());
			for (final Iterator it3 = commands.iterator(); it3.hasNext();)
			{
				final RepositoryTarget cmd = (RepositoryTarget) it3.next();
				result.add((new StringBuffer()).append(cmd.getName()).append("\t").append(cmd.getPath()).append("\t").append(enabledCommands.contains(cmd)).toString());
			}

		}
		result.add("group\t1\tlaunch\tLaunch");
		// The frame entry reads Open TalvaTra only for a directory-only selection without a single
		// file; every other selection gets Open Project.
		if (selectionType.isDirectoryOnly() && selectionType.getSingleFile() == null)
		{
			result.add("open-frame\tOpen TalvaTra\ttrue");
		}
		else
		{
			result.add("open-frame\tOpen Project\ttrue");
		}
		return result;
	}

	public ServerCommand lookupTarget(final String id)
	{
		final RepositoryTarget command = (RepositoryTarget)commandsById.get(id);
		return command != null ? command.getLocation() : null;
	}

	private final List commandIds;
	private final Map commandsById;
}
