/*
 * Wraps a ConfigurablePanel that shows a text document, and builds actions that work on that
 * panel. The constructor rejects null arguments and copies the given text view settings. That copy
 * is shared by the panel's color scheme adapter and by the settings action from createActions.
 * load reads an entry's lines through the change log's reader and appends each line to a new
 * document. It then installs the document in the panel and hands annotation loading to the event
 * dispatch thread. Each create method builds a new controller or action over the same panel and
 * the callback's context and operation.
 */
package talvatra;

import java.io.FileNotFoundException;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

/**
 * Repository view built around a ConfigurablePanel.
 */
public final class RepositoryView {
    private final OperationCallback context;
    private final ConfigurablePanel panel;
    private final SaveDocumentAction listener;
    private final TextViewSettings client;
    private final ChangeAcceptor settingsStore;
    private final ActionSource environment;

    public RepositoryView(OperationCallback context, TextViewSettings settings,
                          Labeled2 contentToConflictsConverter, ColorScheme colorScheme,
                          ToggleOptions toggleOptions, ChangeAcceptor settingsStore, ActionSource environment) {
        Guard.requireNonNull(context);
        Guard.requireNonNull(settings);
        Guard.requireNonNull(contentToConflictsConverter);
        Guard.requireNonNull(colorScheme);
        Guard.requireNonNull(toggleOptions);
        Guard.requireNonNull(settingsStore);
        Guard.requireNonNull(environment);
        this.context = context;
        this.settingsStore = settingsStore;
        this.environment = environment;
        this.client = TextViewSettings.copy(settings);
        this.panel = new ConfigurablePanel(new ColorSchemeAdapter(client, contentToConflictsConverter, colorScheme), false,
                                           toggleOptions);
        this.listener = new SaveDocumentAction(this, environment);
        panel.getController().getEditor().initHandlers();
    }

    public ConfigurablePanel getPanel() {
        return panel;
    }

    public OperationCallback getContext() {
        return context;
    }

    public DocumentUndoTracker getRepositoryModel() {
        return panel.getController().getEditor().getCaretHandler();
    }

    public ConfirmableAction getListener() {
        return listener;
    }

    public boolean isListening() {
        // Returns the result of the save action's confirmDiscard.
        return listener.confirmDiscard();
    }

    public void load(ContentSource entry, OutputStreamProvider annotations, LogSink changeLog) throws FileNotFoundException {
        Guard.requireNonNull(entry);
        Guard.requireNonNull(changeLog);
        List lines = new LineReader().readLines2(changeLog.createReader(entry.openStream()));
        // A null annotations provider selects the plain document editor; otherwise the default
        // editor is used.
        SvnDocumentEditor styler = annotations != null ? DocumentEditor.createDefault() : PlainDocumentEditors.create();
        SvnDocument doc = new SvnDocument(EmptyResultSource.instance, styler, new CharBufferList(), TextBlockLineFactory.INSTANCE);
        String text;
        // The append runs as the loop's update step, after each next. One trailing newline is
        // dropped, so "foo\n" is appended as "foo" and a line without one is appended unchanged.
        for (Iterator i = lines.iterator(); i.hasNext(); doc.append(text.endsWith("\n") ?
                text.substring(0, text.length() - 1) :
                text, EmptyContent.INSTANCE)) {
            text = (String) i.next();
        }
        panel.getController().setDocument(doc);
        AnnotationLoader r = new AnnotationLoader(this, annotations, changeLog);
        // Runs after setDocument, so the new document is already installed in the controller when
        // the loader is handed off.
        EdtCheck.runOnEdt(r);
    }

    public JComponent getComponent() {
        return panel.getComponent();
    }

    public SettingsDialogAction createActions() {
        return TextViewSettingsPanel.create(panel, client, settingsStore, environment);
    }

    public DiffSelectionController createCopier() {
        return new DiffSelectionController(panel, context.getContext(), context.getOperation());
    }

    public ConfirmableAction createPresenter() {
        return new GoToLineAction(panel, context.getContext(), context.getOperation());
    }

    static SaveDocumentAction listenerOf(RepositoryView repositoryView) {
        return repositoryView.listener;
    }
}
