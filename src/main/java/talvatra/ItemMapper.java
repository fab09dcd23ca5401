/*
 * Converts an option value into bounds.
 */
package talvatra;

public interface ItemMapper {

  Bounds convert(OptionValue optionValue);

}
