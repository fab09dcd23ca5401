/*
 * File comparison whose two sides come from a ChangeReportEntry. Each side takes the entry's left
 * or right range and its flag, labelled with that side's revision codec encoding name. Each side
 * is then turned into the CacheSettings2 form FileCompareCommand takes. No annotation worker is
 * supplied.
 */
package talvatra;

final class ResourceInfoProvider extends FileCompareCommand {
  private final ChangeReportEntry source;

  public ResourceInfoProvider(ChangeReportEntry source, CompareDescriptor descriptor,
                              ContextProvider contextProvider,
                              RepositoryPoolFactory poolFactory,
                              ActionSource actionSource,
                              Resolver resolver,
                              Options options) {
    super(descriptor, contextProvider, poolFactory, actionSource, resolver, options);
    this.source = source;
  }

  protected MimeTypeInfo createBase(ClientHolder clients, DoubleValueListener monitor) {
    // The clients and monitor arguments are not used; everything comes from the stored entry.
    return new MimeTypeInfo(source.getLeftRange(), null, source.getFlag(), toTextLabel(source.getLeftRevision()));
  }

  protected MimeTypeInfo createTarget(ClientHolder clients, DoubleValueListener monitor) {
    return new MimeTypeInfo(source.getRightRange(), null, source.getFlag(), toTextLabel(source.getRightRevision()));
  }

  protected DiffWorker createAnnotation(LogSink sink) {
    return null;
  }

  // The forms FileCompareCommand calls: each side as the compare window takes it, its charset
  // label turned into the codec.
  protected CacheSettings2 createFirstDiff(ClientHolder clients, DoubleValueListener monitor) {
    return toSide(createBase(clients, monitor));
  }

  protected CacheSettings2 createSecondDiff(ClientHolder clients, DoubleValueListener monitor) {
    return toSide(createTarget(clients, monitor));
  }

  protected DiffWorker createNullContent(LogSink sink) {
    return createAnnotation(sink);
  }

  private CacheSettings2 toSide(MimeTypeInfo info) {
    // A side without context passes a StringValue holding null to the row converter.
    String charset = info.getContext() != null ? info.getContext().getLabel() : null;
    TextCodec codec = getContextProvider().getRowConverter().convert(new StringValue(charset));
    return new CacheSettings2(null, info.getType(), codec, null, info.getMimeBinary());
  }

  private Labeled toTextLabel(TextCodec codec) {
    // A missing codec or a missing encoding name leaves the side unlabelled.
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
