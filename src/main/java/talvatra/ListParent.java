package talvatra;

/**
 * The command that has its dialog panels built through a {@link ParamsSupplier}:
 * {@link MarkResolvedAction}, for its resolver panel and its resolution choices.
 */
interface ListParent {
}
