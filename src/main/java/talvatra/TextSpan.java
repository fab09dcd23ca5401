/*
 * A length and offset into a CharBufferWriter's character array. asString builds a new String from
 * the chars the buffer returns at call time, rather than holding its own copy.
 */
package talvatra;

public final class TextSpan {

	private final CharBufferWriter buffer;
	private final int length;
	private final int offset;

	public TextSpan(CharBufferWriter buffer, int length, int offset) {
		this.buffer = buffer;
		this.length = length;
		this.offset = offset;
	}

	public int getLength() {
		return this.length;
	}

	public String asString() {
		return new String(this.buffer.getChars(), this.offset, this.length);
	}
}
