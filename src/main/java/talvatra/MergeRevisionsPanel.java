/*
 * Builds the merge options form and turns its state into a RangeMergeCommand. The constructor
 * wires a chooser for the merge source, a log browser bound to that chooser and the workspace, two
 * grouped radios, a revision field with a browse panel, a reverse checkbox and diff options.
 * createPanel assigns mnemonics, lays out these parts and hands the form and the diff options
 * component to ComparePanel.tabbed. validateState checks the inputs that createJob later reads, so
 * bad input raises ItemException before a job is built.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

import org.tmatesoft.svn.core.wc.SVNDiffOptions;

/**
 * Panel for the merge options: merge source, revision ranges, reverse merge and diff options.
 */
final class MergeRevisionsPanel extends AbstractFileActionPanel
{
	private final RadioButtonOption rangeRadio;
	private final RadioButtonOption headRadio;
	private final RevisionsField revisionPanel;
	private final BasePanel pathInput;
	private final CheckBox optionsCheckbox;
	private final DiffOptionsPanel optionsPanel;
	private final MergedRevisionList eventHandler;
	private final ChangeReportView revisionChooser;
	private final MnemonicAssigner bindings;

	static RevisionsField getRevisionPanel(MergeRevisionsPanel panel)
	{
		return panel.revisionPanel;
	}


	/**
	 * Constructs the options panel.
	 *
	 * @param workspace the workspace model
	 * @param hierarchy the panel provider for the diff options
	 * @param context the service context
	 * @param settings the view settings
	 * @param source the action source
	 */
	public MergeRevisionsPanel(ModelSource workspace, PanelProvider hierarchy, ServiceContext context, ViewContext2 settings, ActionSource source)
	{
		super(workspace, source);

		revisionChooser = ChangeReportView.create(
				MergeStrings.getMergeFromLabel(),
				MergeStrings.getLocationLabel(), workspace.getRepository2(),
				context, settings.createSession(), source, new FlatItemList(), true);
		this.bindings = MnemonicAssigner.create();
		this.eventHandler = new MergedRevisionList(workspace, workspace);
		RevisionLogBrowser browser = RevisionLogBrowser.create(
				new TargetBinding(revisionChooser, workspace),
				settings, workspace.getRepository2(), source, this.eventHandler);

		ButtonGroup group = new ButtonGroup();
		// The labels do not match the field names: headRadio carries the revision-range label and
		// selects explicit ranges, while rangeRadio carries the all-revisions label.
		this.rangeRadio = new RadioButtonOption(MergeStrings.getAllRevisionsLabel(), group);
		this.headRadio = new RadioButtonOption(MergeStrings.getRevisionRangeLabel(), group);
		this.revisionPanel = new RevisionsField(MergeStrings.getRevisionRangeLabel(), true);
		this.pathInput = new RevisionsBrowsePanel(this, this.revisionPanel.getTextField(), true, browser);
		this.optionsCheckbox = new CheckBox(MergeStrings.getReverseMergeLabel());
		this.optionsPanel = new DiffOptionsPanel(hierarchy, source);

		setTitle(MergeStrings.getMergeLabel());
		// Calls refresh2 on the all-revisions radio, the same call updateState makes when it
		// resets the form.
		this.rangeRadio.refresh2();

		// Ties the path input to the range radio through Binder.
		Binder.bindItem(this.headRadio, new Toggle2[]{Binder.ofComponent(this.pathInput)});
	}

	protected void validateState() throws ItemException
	{
		// Called so that any ItemException from reading the merge source surfaces here; the
		// returned value is not used.
		this.revisionChooser.getChangeList();
		// Revision text is parsed only in range mode, so leftover text is not checked when all
		// revisions are chosen.
		if (this.headRadio.isSelected2())
		{
			this.revisionPanel.parseRevisions();
		}
	}

	protected void updateState(boolean buttonState)
	{
		// Passing true resets the reverse flag, the radio choice and the revision text; in either
		// case the diff options become editable or read-only to match the flag.
		if (buttonState)
		{
			this.optionsCheckbox.setSelected2(false);
			this.rangeRadio.refresh2();
			this.revisionPanel.setRevisionsRaw(null);
		}
		this.optionsPanel.setEditable(buttonState);
	}

	/**
	 * Creates and returns the option panel.
	 *
	 * @return the GUI of the panel
	 */
	protected JComponent createPanel()
	{
		// Every mnemonic target, starting with the chooser's own, is added before finish() is
		// called.
		this.revisionChooser.setResult(this.bindings);

		this.bindings.addButton(this.rangeRadio);
		this.bindings.addButton(this.headRadio);
		this.bindings.addEditor(this.pathInput);
		this.bindings.addButton(this.optionsCheckbox);
		this.bindings.finish();

		FormLayoutBuilder b1 = new FormLayoutBuilder();
		b1.nextColumnIndex();
		b1.nextMinorColumnIndex();
		b1.nextResizeColumnIndex();
		b1.nextRowIndex();
		b1.nextRelatedRowIndex();
		b1.nextRowIndex();
		b1.add(this.headRadio.getComponent(), 0, 0);
		b1.add(this.pathInput.getFieldComponent(), 0, 2);
		b1.add(ImageFactory.createLabel("Example: 2,10-11,13-HEAD", IconSet.getSmallSystemFont()), 2, 2);

		FlatItemList e = new FlatItemList();
		FormLayoutBuilder b2 = new FormLayoutBuilder();
		// nextRowIndex and nextRelatedRowIndex alternate to create indices 0 to 6; the content
		// goes on the even indices 0, 2, 4 and 6, and the odd ones are gaps.
		b2.columnAt(0, e);
		b2.nextMinorColumnIndex();
		b2.nextResizeColumnIndex();
		b2.nextRowIndex();
		b2.nextRelatedRowIndex();
		b2.nextRowIndex();
		b2.nextRelatedRowIndex();
		b2.nextRowIndex();
		b2.nextRelatedRowIndex();
		b2.nextRowIndex();
		b2.add(this.revisionChooser.getComponent(), 0, 0, 1, 3);
		b2.add(this.rangeRadio.getComponent(), 2, 0, 1, 3, true, true, true, false);
		b2.add(b1.getContainer(), 4, 0, 1, 3);
		b2.add(this.optionsCheckbox.getComponent(), 6, 0, 1, 3, true, true, true, false);

		return ComparePanel.tabbed(b2.getContainer(), this.optionsPanel.createComponent());
	}

	/**
	 * Sets the merge source and the target path.
	 *
	 * @param target the merge source with its peg revision
	 * @param version the target path, may be {@code null}
	 */
	public void setRevisionAndPath(PegRevision target, ChangeEntry2 version)
	{
		// The last flag is true only when a target is given and it is not a directory.
		this.revisionChooser.showChanges(target, false, version != null && !version.isDirectory());
		this.eventHandler.setTargetPath(version);
	}

	/**
	 * Creates the merge job with the selected options.
	 */
	public RangeMergeCommand createJob(Node node) throws ItemException
	{
		PegRevision locationRequest = this.revisionChooser.getChangeList();

		List revRangeSelector = new ArrayList();
		// Range mode uses the parsed ranges; otherwise a single range from revision 0 with a null
		// end is used.
		if (this.headRadio.isSelected2())
			revRangeSelector.addAll(this.revisionPanel.parseRevisions());
		else
			revRangeSelector.add(new RevisionRange2(new Long(0), null));

		boolean reverse = this.optionsCheckbox.isSelected4();
      ChoiceMode depth = optionsPanel.getContext();
      SVNDiffOptions diffOptions = optionsPanel.getDiffOptions();
      boolean doesUseGnu = optionsPanel.isIgnoreFlagSet();
      boolean ignoreEol = this.optionsPanel.isEolIgnored();
      boolean ignoreWs = this.optionsPanel.isWhitespaceIgnored();

      return new RangeMergeCommand(
          node.getKind(), locationRequest, revRangeSelector,
          depth, ignoreWs, diffOptions, doesUseGnu, ignoreEol, reverse);
	}
}
