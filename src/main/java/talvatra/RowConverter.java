package talvatra;

/**
 * Turns a string, such as a charset or MIME type, into a resource wrapper.
 */
public interface RowConverter {
	TextCodec convert(StringSupplier source);
}
