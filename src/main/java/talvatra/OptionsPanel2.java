/*
 * Provides a message editor with a popup of earlier messages. createMessageEditor builds a
 * fixed-size HTML editor pane and adds highlighting and popup listeners only when a RevisionSource
 * is given. The constructor wraps that editor in messagePanel and installs word completion on it.
 * setText and refreshHistory rebuild the popup from the stored message list, and validate rejects
 * a message that getText returns as null.
 */
package talvatra;

import java.awt.Dimension;
import java.util.Iterator;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JPopupMenu;

/**
 * An implementation of {@link ValueEditor} used to get a message from an end user.
 */
public final class OptionsPanel2 implements ValueEditor
{
	/**
	 * Source of the item sink whose items become the entries of the history popup.
	 */
	private final ItemSource  changeSetStore;
	private final TextEditorField messageEditor;
	private final ActionEvent2   messagePanel;
	private final ConfirmableAction                 popupListener;
	/**
	 * Null when the license was invalid at construction, so the popup then omits this action.
	 */
	private final ConfirmableAction                 historyView;

	public static SetFilterFactory createFileModel(
			ModelSource source,
			RevisionSource revisionStore,
			ItemSource changeSetStore,
			String name,
			ViewContext2 context)
	{
		// Only builds a RevisionQueryFactory from the arguments; it does not touch any editor.
		return new RevisionQueryFactory(name, context, source, changeSetStore, revisionStore);
	}

	public static FieldPanel createDefaultEditor(
			boolean emptyBorder,
			RevisionSource focusSetting,
			ActionSource tooltips)
	{
		return createMessageEditor(CommitStrings.getCommitMessageLabel(), emptyBorder, focusSetting, tooltips);
	}

	public static TextEditorField createMessageEditor(
			String text, boolean emptyBorder,
			RevisionSource focusSetting,
			ActionSource tooltips)
	{
		JEditorPane editorPane = HtmlPanes.createPane();
		// Highlighting, document-change tracking and the document popup are installed only when a
		// RevisionSource is given.
		if (focusSetting != null)
		{
			HighlightedEditor highlightedEditor = new HighlightedEditor(focusSetting, editorPane, tooltips);
			DocumentChangeListener.install(highlightedEditor);
			DocumentPopupListener.install(focusSetting, highlightedEditor, tooltips);
		}

		TextEditorField textEditorField = new TextEditorField(text, editorPane);
		// The editor is fixed at 300 by 120 pixels.
		SwingUtils.setFixedSize(textEditorField.getFieldComponent(), new Dimension(300, 120));
		if (emptyBorder)
		{
			textEditorField.applyBorder();
		}
		return textEditorField;
	}

	public OptionsPanel2(
			String message,
			ViewContext2 context,
			ModelListener handler,
			ItemSource changeSetStore,
			RevisionSource focusSetting,
			ActionSource tooltips,
			TextLookup lookup)
	{
		this.changeSetStore = changeSetStore;

		messageEditor = createMessageEditor(message, false, focusSetting, tooltips);
		messagePanel = new ActionEvent2(messageEditor, false);

		// messagePanel takes the border computed by the message editor.
		messagePanel.getFieldComponent().setBorder(messageEditor.computeBorder());

		popupListener = new CommandAction(this);
		historyView = !License.getCurrent().isValid() ? null : new MergeAction3(messageEditor, handler, context, tooltips);

		WordCompletionPopup.install(messageEditor.getTextComponent(), lookup);
	}

	public String getText()
	{
		// Returns null when the editor holds no text, which is the case validate checks for.
		return messageEditor.getNonEmptyText();
	}

	public void setText(String text)
	{
		ItemSink changeSetStore = this.changeSetStore.getItem();

		// The menu is rebuilt from the sink's current items without refreshing them first.
		// refreshHistory calls refresh before rebuilding.
		messagePanel.setPopupMenu(buildHistoryMenu(changeSetStore.getItems()));

		messageEditor.setText2(text);
	}

	public ChangeEvent2 getSource()
	{
		return messagePanel;
	}

	public void setActive(boolean active)
	{
		messagePanel.setEnabledState(active);
	}

	public void validate() throws ItemException
	{
		if (getText() == null)
		{
			throw new ItemException(getSource(), "Please enter the message for the new change set.");
		}
	}

	public void reset()
	{
		messageEditor.show(true);
	}

	public void refreshHistory()
	{
		ItemSink changeSetStore = this.changeSetStore.getItem();
		changeSetStore.refresh();

		messagePanel.setPopupMenu(buildHistoryMenu(changeSetStore.getItems()));
	}

	private JPopupMenu buildHistoryMenu(List revisions)
	{
		MenuBuilder menusBuilder = new MenuBuilder("popup", false);

		// An empty list shows a single disabled placeholder item. The separator and popupListener
		// follow in both cases, and historyView comes last only when it exists.
		if (revisions.size() > 0)
		{
			for (Iterator it = revisions.iterator(); it.hasNext();)
			{
				// Each item is cast to String, so the list must hold only message strings.
				String storedRevision = (String) it.next();
				menusBuilder.addAction(new TruncatedTextItem(storedRevision, null));
			}
		}
		else
		{
			menusBuilder.addDisabledItem("< No previous messages >");
		}

		menusBuilder.markSeparator();
		menusBuilder.addAction(popupListener);

		if (historyView != null)
		{
			menusBuilder.addAction(historyView);
		}
		return menusBuilder.getMenu().getPopupMenu();
	}
}
