/*
 * Base class that configures a TextFieldEditor when constructed, applying the alignment to its
 * field and setting its column count, and then exposes the editor through getModel.
 */
package talvatra;

/**
 * Base class holding a text field editor, configured with an alignment and a column count.
 */
public class ModelPresenter {

  // =================================================================================================
  // State
  // =================================================================================================

  private final TextFieldEditor model;

  // =================================================================================================
  // Construction
  // =================================================================================================

  protected ModelPresenter(TextFieldEditor model, int columnCount, TextAlignment alignment) {

    Guard.requireNonNull(model);
    Guard.requireNonNull(alignment);

    this.model = model;
    alignment.applyTo(model.getField());
    // A positive count gets one extra column, so 10 becomes 11; zero or a negative count becomes
    // 0.
    model.setColumnCount(columnCount > 0 ? columnCount + 1 : 0);
  }

  // =================================================================================================
  // Methods
  // =================================================================================================

  public final TextFieldEditor getModel() {
    return model;
  }
}
