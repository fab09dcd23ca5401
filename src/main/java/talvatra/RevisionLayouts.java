/*
 * Defines four fixed revision layouts, each a NamedLocation pairing a display name, an action id
 * and an optional chain of grouping steps. Static methods register those actions and add them to
 * menus. Each instance tracks the selected layout and holds one LayoutNode per layout, created in
 * populate. buildTree groups transactions with the selected layout's policy. selectLayout queues
 * an OwnerRunnable on the event thread after changing the selection, and refresh is the static
 * hook that pushes the selection to the nodes.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class RevisionLayouts {

    /**
     * List order sets the order of action registration, menu items and layout nodes.
     */
    private static final List layouts;

    private static final NamedLocation ungroupedLayout;
    private static final NamedLocation weeksLayout;
    private static final NamedLocation timeLayout;
    private static final NamedLocation authorsLayout;

    static {
        layouts = new ArrayList();
        // A null grouping marks the ungrouped layout; buildTree then puts the transactions
        // directly under the root.
        ungroupedLayout = new NamedLocation(
            "Ungrouped Revisions",
            ActionId.of("transaction-layout-raw"),
            null
        );

        weeksLayout = new NamedLocation(
            "Grouped by Weeks",
            ActionId.of("transaction-layout-weeks"),
            new WeekGroup(
                "Week",
                null
            )
        );

        // Nested steps group by year, then month, then date, and the last step has no next step.
        timeLayout = new NamedLocation(
            "Grouped by Time",
            ActionId.of("transaction-layout-calendar"),
            new YearGroup(
                "Year",
                new MonthTimeScale(
                    "Month",
                    new DateGroup(
                        "Date",
                        null
                    )
                )
            )
        );

        authorsLayout = new NamedLocation(
            "Grouped by Authors",
            ActionId.of("transaction-layout-authors"),
            new GroupingBuilder("Author",
                new DateGroup("Date", null)
            )
        );


        layouts.add(ungroupedLayout);
        layouts.add(weeksLayout);
        layouts.add(timeLayout);
        layouts.add(authorsLayout);
    }


    private final List nodes = new ArrayList();
    /**
     * A new instance starts on the ungrouped layout.
     */
    private NamedLocation selected = ungroupedLayout;

    public static void registerActions(DefaultKeymap registry) {
        for (Iterator it = layouts.iterator(); it.hasNext(); ) {
            NamedLocation layout = (NamedLocation) it.next();
            // The layout name fills both text arguments of the registration.
            registry.add(
                layout.getLocation(),
                null,
                layout.getName(),
                layout.getName(),
                true
            );
        }
    }

    public static void addMenuItems(ViewController builder) {
        for (Iterator it = layouts.iterator(); it.hasNext(); ) {
            NamedLocation layout = (NamedLocation) it.next();
            builder.addAction(layout.getLocation());
        }
    }

    public Collection getNodes() {
        return Collections.unmodifiableList(nodes);
    }

    /**
     * Matches on the action id value, not the display name, so "transaction-layout-weeks" selects
     * the weeks layout. An unknown name keeps the current selection, but the runnable is still
     * queued.
     */
    public void selectLayout(String name) {
        for (Iterator it = layouts.iterator(); it.hasNext(); ) {
            NamedLocation layout = (NamedLocation) it.next();
            if (layout.getLocation().getValue().equals(name)) {
                selected = layout;
                break;
            }
        }

        EdtCheck.runLaterOnEdt(new OwnerRunnable(this));
    }

    public String getSelectedName() {
        return selected.getLocation().getValue();
    }

    /**
     * With no grouping policy, the root holds the transactions and no entries. Otherwise it holds
     * only the grouped entries.
     */
    public CountingNode buildTree(List transactions) {
        Guard.requireNonNull(transactions);

        GroupingPolicy rev = selected.getRevision();

        if (rev == null) {
            return new CountingNode(Collections.EMPTY_LIST, transactions, "ROOT");
        } else {
            List entries = rev.group(transactions);
            return new CountingNode(entries, Collections.EMPTY_LIST, "ROOT");
        }
    }

    /**
     * Creates a node per layout, registers it and keeps it, then marks the current selection on
     * every node.
     */
    public void populate(RevisionTreeView host, KeyedHandlerRegistry registry, ActionContext actionContext) {
        for (Iterator it = layouts.iterator(); it.hasNext(); ) {
            NamedLocation layout = (NamedLocation) it.next();
            LayoutNode node = new LayoutNode(actionContext, host, this, layout.getLocation(), layout);
            registry.register(node);
            nodes.add(node);
        }

        updateNodes();
    }

    private void updateNodes() {
        // Before populate the list is empty and nothing happens.
        for (Iterator it = nodes.iterator(); it.hasNext(); ) {
            LayoutNode node = (LayoutNode) it.next();
            node.setSelected(selected);
        }
    }

    /**
     * Static entry point that re-applies the current selection to this instance's nodes.
     */
    static void refresh(RevisionLayouts layouts1) {
        layouts1.updateNodes();
    }
}
