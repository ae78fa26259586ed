package com.velremex.pparking.alipay;

/**
 * BASE64编码解码
 */
public final class Base64Util {


	// Mapping table from 6-bit nibbles to Base64 characters.
	private static char[] encodeTable;

	// Mapping table from Base64 characters to 6-bit nibbles.
	private static byte[] decodeTable;
	
	private static char padChar;

	static {
		// Only 7-bit characters have slots; 0xff marks any character outside the Base64 alphabet.
		decodeTable = new byte[128];

		int i, j;
		for (i = 0; i < 128; i++) {
			decodeTable[i] = (byte) (0xff);
		}

		// Build the decodeTable from the character ranges
		for (i = 'Z'; i >= 'A'; i--) {
			decodeTable[i] = (byte) (i - 'A');
		}

		for (i = 'z'; i >= 'a'; i--) {
			decodeTable[i] = (byte) (26 + i - 'a');
		}

		for (i = '9'; i >= '0'; i--) {
			decodeTable[i] = (byte) (52 + i - '0');
		}

		decodeTable['+'] = 62;
		decodeTable['/'] = 63;

		// Build the encoderTable
		encodeTable = new char[64];

		for (i = 0, j = 0; i <= 25; i++) {
			encodeTable[j++] = (char) ('A' + i);
		}

		for (i = 0, j = 26; i <= 25; i++) {
			encodeTable[j++] = (char) ('a' + i);
		}

		for (i = 0, j = 52; i <= 9; i++) {
			encodeTable[j++] = (char) ('0' + i);
		}
		encodeTable[62] = '+';
		encodeTable[63] = '/';

		padChar = '=';
	}

	private static boolean isPad(char octect) {
		return (octect == padChar);
	}

	/**
	 * Characters above 0x7f would index past the 128-entry table, so they are rejected before any
	 * lookup.
	 */
	private static boolean isBase64(char octect) {

		if (octect <= 0x7f) {
			return (decodeTable[octect] != (byte) 0xff);
		}
		return false;
	}

	/**
	 * Null gives null and an empty array gives "". Output is 4 chars per 3 bytes, rounded up with
	 * '=' padding, e.g. 4 bytes give 8 chars ending in "==".
	 */
	public static String encode(byte[] binaryData) {
		if (binaryData == null) {
			return null;
		}

		int lengthDataBits = binaryData.length * 8;
		if (lengthDataBits == 0) {
			return "";
		}

		int fewerThan24bits = lengthDataBits % 24;
		int numberTriplets = lengthDataBits / 24;
		char[] encodedData = null;

		// If there are less than three octects remaining,
		// add a pad at the end.
		if (fewerThan24bits != 0) {
			encodedData = new char[(numberTriplets + 1) * 4];
		} else {
			encodedData = new char[numberTriplets * 4];
		}

		// temporary state
		byte k = 0, l = 0, b1 = 0, b2 = 0, b3 = 0;

		int encodedIndex = 0;
		int dataIndex = 0;
		int i = 0;

		for (i = 0; i < numberTriplets; i++) {

			b1 = binaryData[dataIndex++];
			b2 = binaryData[dataIndex++];
			b3 = binaryData[dataIndex++];

			l = (byte) (b2 & 0x0f);
			k = (byte) (b1 & 0x03);

			// Java bytes are signed, so >> copies the sign bit into the top bits; the XOR clears
			// those copies to keep the index in 0..63, e.g. (byte)0xff gives -1, and -1 ^ 0xc0
			// cast to byte is 63.
			byte val1 = ((b1 & ~0x7f) == 0) ? (byte) (b1 >> 2)
					: (byte) ((b1) >> 2 ^ 0xc0);
			byte val2 = ((b2 & ~0x7f) == 0) ? (byte) (b2 >> 4)
					: (byte) ((b2) >> 4 ^ 0xf0);
			byte val3 = ((b3 & ~0x7f) == 0) ? (byte) (b3 >> 6)
					: (byte) ((b3) >> 6 ^ 0xfc);

			encodedData[encodedIndex++] = encodeTable[val1];
			encodedData[encodedIndex++] = encodeTable[val2 | (k << 4)];
			encodedData[encodedIndex++] = encodeTable[(l << 2) | val3];
			encodedData[encodedIndex++] = encodeTable[b3 & 0x3f];

		}

		// form integral number of 6-bit groups
		if (fewerThan24bits == 8) {

			// One byte left over: its low 2 bits start the second group, and two '=' complete the
			// quartet.
			b1 = binaryData[dataIndex];
			k = (byte) (b1 & 0x03);
			byte val1 = ((b1 & ~0x7f) == 0) ? (byte) (b1 >> 2)
					: (byte) ((b1) >> 2 ^ 0xc0);

			encodedData[encodedIndex++] = encodeTable[val1];
			encodedData[encodedIndex++] = encodeTable[k << 4]; // 4 BIT: 00
																// 0000
			encodedData[encodedIndex++] = padChar;
			encodedData[encodedIndex++] = padChar;
		} else if (fewerThan24bits == 16) {

			// Two bytes left over: the low 4 bits of the second byte fill the third group, and one
			// '=' follows.
			b1 = binaryData[dataIndex];
			b2 = binaryData[dataIndex + 1];
			l = (byte) (b2 & 0x0f);
			k = (byte) (b1 & 0x03);

			byte val1 = ((b1 & ~0x7f) == 0) ? (byte) (b1 >> 2)
					: (byte) ((b1) >> 2 ^ 0xc0);
			byte val2 = ((b2 & ~0x7f) == 0) ? (byte) (b2 >> 4)
					: (byte) ((b2) >> 4 ^ 0xf0);

			encodedData[encodedIndex++] = encodeTable[val1];
			encodedData[encodedIndex++] = encodeTable[val2 | (k << 4)];
			encodedData[encodedIndex++] = encodeTable[l << 2];
			encodedData[encodedIndex++] = padChar;
		}

		return new String(encodedData);
	}

	/**
	 * Null gives null. Whitespace is dropped first. A length that is not a multiple of 4, or any
	 * character outside the alphabet, gives null; whitespace-only input gives an empty array.
	 */
	public static byte[] decode(String encoded) {

		if (encoded == null) {
			return null;
		}

		// toCharArray returns a new array, so the in-place compaction below leaves the String
		// untouched.
		char[] base64Data = encoded.toCharArray();
		// remove white spaces
		int len = removeWhiteSpace(base64Data);

		if (len % 4 != 0) {
			// should be divisible by four
			return null;
		}

		int numberQuadruple = (len / 4);

		if (numberQuadruple == 0) {
			return new byte[0];
		}

		byte decodedData[] = null;
		byte b1 = 0, b2 = 0, b3 = 0, b4 = 0;
		char d1 = 0, d2 = 0, d3 = 0, d4 = 0;

		int i = 0;
		int encodedIndex = 0;
		int dataIndex = 0;
		// Sized as if there were no padding; a padded last quartet returns a shorter copy instead.
		decodedData = new byte[(numberQuadruple) * 3];

		// Every quartet but the last is decoded here, because only the last may carry '='; a '='
		// earlier fails isBase64.
		for (; i < numberQuadruple - 1; i++) {

			if (!isBase64(d1 = base64Data[dataIndex++])
					|| !isBase64(d2 = base64Data[dataIndex++])
					|| !isBase64(d3 = base64Data[dataIndex++])
					|| !isBase64(d4 = base64Data[dataIndex++])) {
				return null;
			}

			b1 = decodeTable[d1];
			b2 = decodeTable[d2];
			b3 = decodeTable[d3];
			b4 = decodeTable[d4];

			decodedData[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
			decodedData[encodedIndex++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
			decodedData[encodedIndex++] = (byte) (b3 << 6 | b4);
		}

		if (!isBase64(d1 = base64Data[dataIndex++])
				|| !isBase64(d2 = base64Data[dataIndex++])) {
			return null;
		}

		b1 = decodeTable[d1];
		b2 = decodeTable[d2];

		d3 = base64Data[dataIndex++];
		d4 = base64Data[dataIndex++];
		if (!isBase64(d3) || !isBase64(d4)) {// Check if they are PAD characters
			if (isPad(d3) && isPad(d4)) { // Two PAD e.g. 3c[Pad][Pad]
				// The unused bits under the padding must be zero, so each byte sequence has only
				// one accepted spelling.
				if ((b2 & 0xf) != 0)// last 4 bits should be zero
				{
					return null;
				}
				// For example "QQ==" gives i = 0 and a single output byte.
				byte[] tmp = new byte[i * 3 + 1];
				System.arraycopy(decodedData, 0, tmp, 0, i * 3);
				tmp[encodedIndex] = (byte) (b1 << 2 | b2 >> 4);
				return tmp;
			} else if (!isPad(d3) && isPad(d4)) { // One PAD e.g. 3cQ[Pad]
				b3 = decodeTable[d3];
				if ((b3 & 0x3) != 0)// last 2 bits should be zero
				{
					return null;
				}
				byte[] tmp = new byte[i * 3 + 2];
				System.arraycopy(decodedData, 0, tmp, 0, i * 3);
				tmp[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
				tmp[encodedIndex] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
				return tmp;
			} else {
				return null;
			}
		} else { // No PAD e.g 3cQl
			b3 = decodeTable[d3];
			b4 = decodeTable[d4];
			decodedData[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
			decodedData[encodedIndex++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
			decodedData[encodedIndex++] = (byte) (b4 | b3 << 6);
		}

		return decodedData;
	}

	/**
	 * remove WhiteSpace from MIME containing encoded Base64 data.
	 * 
	 * @param data
	 *            the char array of base64 data (with WS)
	 * @return the new length
	 */
	private static int removeWhiteSpace(char[] data) {
		// Compacts in place and returns the count kept; entries past that count are stale and must
		// be ignored.
		if (data == null) {
			return 0;
		}

		// count characters that's not whitespace
		int newSize = 0;
		int len = data.length;
		for (int i = 0; i < len; i++) {
			if (!isWhiteSpace(data[i])) {
				data[newSize++] = data[i];
			}
		}
		return newSize;
	}

	/**
	 * Check if the character is white space.
	 * 
	 * @param octect
	 *            the character
	 * @return true if white space
	 */
	private static boolean isWhiteSpace(char octect) {
		// Only space, CR, LF and tab are skipped; any other character reaches the alphabet check.
		return (octect == 0x20 || octect == 0xd || octect == 0xa || octect == 0x9);
	}
}
