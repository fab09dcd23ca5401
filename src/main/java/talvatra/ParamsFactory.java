package talvatra;

/**
 * Captures three URI handlers and two flags so each get2 call builds a fresh LogCacheLocationDialog
 * from them.
 */
class ParamsFactory implements ParamsSupplier {
  final Handler3 primaryUri;
  final Handler3 secondaryUri;
  final Handler3 tertiaryUri;
  final boolean ssl;
  final boolean strict;
  final LogCache source;

ParamsFactory(LogCache source, Handler3 primary, Handler3 secondary, Handler3 tertiary, boolean includeSsl, boolean allowUrlEditing) {
this.source = source;
this.primaryUri = primary;
this.secondaryUri = secondary;
this.tertiaryUri = tertiary;
this.ssl = includeSsl;
// The constructor parameter allowUrlEditing is stored in the field named strict.
this.strict = allowUrlEditing;
}

public LogCacheLocationDialog get2() {
return new LogCacheLocationDialog(this.primaryUri, this.secondaryUri, this.tertiaryUri, this.ssl, this.strict);
}
}
