/*
 * Gathers numeric masks, bit-width maximums and other fixed limits as public static final
 * constants, with many repeated values kept under separate names.
 */
package unnamed;

// Numeric masks and limit values.
public class PlayerLimits {

	/**
	 * ANDing a long with this keeps only the low 32 bits as an unsigned value, e.g. -1L &
	 * UINT32_MASK gives 4294967295.
	 */
	public static final long UINT32_MASK = 0xFFFFFFFFL;
	/**
	 * Stored as a byte; 4 bytes make one 32-bit word, the same width that UINT32_MASK keeps.
	 */
	public static final byte REGISTER_WORD_BYTES = 4;
	/**
	 * Equals 16777215, the largest 24-bit unsigned value; MASK_16_BIT below keeps the low 16 bits,
	 * at most 65535.
	 */
	public static final int MASK_24_BIT = 0xFFFFFF;
	public static final int MASK_16_BIT = 0xFFFF;
	public static final byte DEFAULT_ONE_A = 1;
	public static final byte DEFAULT_ONE_B = 1;
	public static final byte DEFAULT_ONE_C = 1;
	public static final byte DEFAULT_ONE_D = 1;
	public static final byte DEFAULT_ONE_E = 1;
	public static final byte DEFAULT_ONE_F = 1;
	public static final byte DEFAULT_ONE_G = 1;
	public static final byte MAX_COUNT_THREE = 3;
	public static final byte DEFAULT_ONE_H = 1;
	/**
	 * 63 is 2^6 - 1, the largest six-bit value; the MAX_FIVE_BIT constants are 31, which is 2^5 -
	 * 1.
	 */
	public static final byte MAX_SIX_BIT = 63;
	public static final short YEAR_LIMIT_A = 1999;
	/**
	 * Same value as Long.MAX_VALUE, 9223372036854775807.
	 */
	public static final long MAX_LONG_VALUE_A = 0x7FFFFFFFFFFFFFFFL;
	public static final byte DEFAULT_ONE_I = 1;
	public static final byte DEFAULT_ONE_J = 1;
	public static final byte MAX_FIVE_BIT_A = 31;
	public static final byte MAX_FIVE_BIT_B = 31;
	public static final byte DEFAULT_ONE_K = 1;
	public static final byte MAX_FIVE_BIT_C = 31;
	public static final byte DEFAULT_ONE_L = 1;
	/**
	 * 254 is 0xFF - 1, one below the largest unsigned byte value.
	 */
	public static final int MAX_BYTE_MINUS_ONE_A = 254;
	public static final byte DEFAULT_ONE_M = 1;
	public static final int MAX_BYTE_MINUS_ONE_B = 254;
	public static final byte EIGHT_A = 8;
	public static final byte MAX_FIVE_BIT_D = 31;
	public static final byte DEFAULT_ONE_N = 1;
	public static final int MAX_BYTE_MINUS_ONE_C = 254;
	public static final byte DEFAULT_ONE_O = 1;
	public static final int MAX_BYTE_MINUS_ONE_D = 254;
	public static final int YEAR_LIMIT_B = 1999;
	public static final long MAX_LONG_VALUE_B = 0x7FFFFFFFFFFFFFFFL;
	public static final byte DEFAULT_ONE_P = 1;
	public static final byte DEFAULT_ONE_Q = 1;
	public static final byte MAX_FIVE_BIT_E = 31;
	public static final byte MAX_FIVE_BIT_F = 31;
	public static final byte DEFAULT_ONE_R = 1;
	public static final byte MAX_FIVE_BIT_G = 31;
	public static final byte DEFAULT_ONE_S = 1;
	public static final int MAX_BYTE_MINUS_ONE_E = 254;
	public static final byte DEFAULT_ONE_T = 1;
	public static final int MAX_BYTE_MINUS_ONE_F = 254;
	public static final byte EIGHT_B = 8;
	public static final byte DEFAULT_ONE_U = 1;
	/**
	 * Same value as MASK_16_BIT, 65535.
	 */
	public static final int MAX_UNSIGNED_16 = 0xFFFF;
	public static final byte THREE_A = 3;
	public static final byte THREE_B = 3;
	public static final int MAX_NUMERIC_999 = 999;
	public static final int FIFTY_TWO = 52;
	public static final int BASE_REGISTER_INDEX = 500;
}
