package talvatra;

import java.math.BigInteger;

/**
 * A non-negative number written in base 64 (digits, letters, '<' and '>'), in dash-separated
 * groups of five digits counted from the right, as the license file's keys and signature are.
 */
public final class BaseNumberCodec {
	private static final String DIGITS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz<>";
	private static final BigInteger BASE = BigInteger.valueOf(DIGITS.length());

	private final BigInteger value;

	public static BaseNumberCodec parse(String text) throws ServiceException {
		BigInteger result = BigInteger.ZERO;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '-') {
				continue;
			}
			int digit = DIGITS.indexOf(c);
			if (digit < 0) {
				throw new ServiceException();
			}
			result = result.multiply(BASE).add(BigInteger.valueOf(digit));
		}
		return new BaseNumberCodec(result);
	}

	public static BaseNumberCodec of(BigInteger value) {
		return new BaseNumberCodec(value);
	}

	private BaseNumberCodec(BigInteger value) {
		this.value = value;
	}

	public BigInteger getValue() {
		return value;
	}

	public byte[] toBytes() {
		return value.toByteArray();
	}

	public String toString() {
		StringBuffer result = new StringBuffer();
		BigInteger rest = value;
		do {
			if (result.length() % 6 == 5) {
				result.append('-');
			}
			BigInteger[] division = rest.divideAndRemainder(BASE);
			result.append(DIGITS.charAt(division[1].intValue()));
			rest = division[0];
		}
		while (rest.signum() > 0);
		return result.reverse().toString();
	}
}
