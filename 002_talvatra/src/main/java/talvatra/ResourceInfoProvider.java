package talvatra;

final class ResourceInfoProvider extends FileCompareCommand {
  private final NodeState2 source;

  public ResourceInfoProvider(NodeState2 source, CompareDescriptor descriptor,
                              ContextProvider contextProvider,
                              RepositoryPoolFactory poolFactory,
                              ActionSource actionSource,
                              Resolver resolver,
                              Options options) {
    super(descriptor, contextProvider, poolFactory, actionSource, resolver, options);
    this.source = source;
  }

  /**
   * The base side uses the left range and revision, and the target uses the right; both share one
   * flag.
   */
  protected MimeTypeInfo createBase(ClientHolder clients, DoubleValueListener monitor) {
    return new MimeTypeInfo(source.getLeftRange(), null, source.getFlag(), toTextLabel(source.getLeftRevision()));
  }

  protected MimeTypeInfo createTarget(ClientHolder clients, DoubleValueListener monitor) {
    return new MimeTypeInfo(source.getRightRange(), null, source.getFlag(), toTextLabel(source.getRightRevision()));
  }

  protected DiffWorker createAnnotation(LogSink sink) {
    // This comparison has no annotation worker.
    return null;
  }

  /**
   * Returns null when there is no codec or no encoding; otherwise the encoding name becomes the
   * label.
   */
  private Labeled toTextLabel(TextCodec codec) {
    if (codec == null) {
      return null;
    }

    String encoding = codec.getEncodingName();
    if (encoding == null) {
      return null;
    }

    return new StringValue(encoding);
  }

}
