package talvatra;

/**
 * A two-sided line grid that SequenceDiffer compares: the view model, whose createView gives the
 * sequences to match.
 */
public interface DiffSource extends ViewModel {
}
