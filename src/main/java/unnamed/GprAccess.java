/*
 * Wraps general purpose registers, reached through the object returned by
 * LanguageSettings.getInstance(), in typed static accessors: each getter narrows the long read
 * from one register, and each setter widens a value back into it. Booleans are written as 1 or 0
 * and read back as true for anything but 0 or -1. Bytes, shorts and ints are truncated casts. Two
 * 64-bit values each span a pair of adjacent registers, with the low word first. Registers 500 to
 * 503 together carry a hex string, split into 8-digit chunks by getRegisterHex and setRegisterHex;
 * the setter parses each chunk through VersionUtils.hexStringToLong. No register value is cached
 * in this class.
 */
package unnamed;

// Provides typed read/write access to BD-J general purpose registers across multiple data types
// and encoded formats.
public class GprAccess {

    /**
     * Set once in the static initializer below, before any accessor can run, and then used by
     * every method that reads or writes a register.
     */
    protected static LanguageSettings processor;

    static {
        processor = LanguageSettings.getInstance();
    }

    /**
     * Reads registers 500, 501, 502 and 503 in that order and joins them as 8-digit lowercase hex,
     * so register 500 supplies the leading digits. With values 1, 0, 0 and 255 the result is
     * 00000001, 00000000, 00000000 and 000000ff run together into one 32-character string.
     */
    public static String getRegisterHex() {
        String str = "";

        for (int i = 0; i < 4; i++) {

            long register = processor.getGPR(500 + i);
            // A -1 from any of the four reads discards the partial text and returns the
            // two-character string "-1", so a caller cannot treat the result as hex digits without
            // checking for it first.
            if (-1L == register) {
                return "-1";
            }

            // A value needing more than 8 digits, such as any negative other than -1, keeps its
            // full Long.toHexString length because padHex never shortens, which makes the joined
            // string longer than 32.
            str = str + padHex(Long.toHexString(register), 8);
        }

        return str;
    }

    /**
     * Inverse of getRegisterHex. The string is cut into 8-digit chunks starting from its right end
     * and written into registers 503, 502 and so on, and every register not reached is zeroed.
     */
    public static void setRegisterHex(String str) {

        // A null string leaves all four registers untouched. An empty string instead skips the
        // loop and zeroes all four registers below.
        if (str == null) {
            return;
        }

        // Starting at 503 puts the rightmost 8 digits in the register that getRegisterHex emits
        // last, so a 32-digit string round-trips unchanged.
        int registerOffset = 3;

        // Writes the hex string in 8-digit chunks from the end, filling remaining registers with zero
        for (int chunkEnd = str.length(); chunkEnd > 0; chunkEnd -= 8) {
            // The substring takes at most 8 characters ending at chunkEnd, so a shorter leading
            // chunk is allowed. For "abc123456789" (12 digits) the first pass writes "23456789" to
            // 503, the second writes "abc1" to 502, and the loop ends. Each chunk is at most 4
            // bytes, so hexStringToLong's -1 case for longer input is not reached here.
            processor.setGPR(500 + registerOffset, VersionUtils.hexStringToLong(str.substring(Math.max(chunkEnd - 8, 0), chunkEnd)));

            --registerOffset;
        }

        // Clears the registers no chunk reached, so a short string reads back left-padded with
        // zeros rather than mixed with earlier contents. For "ff", only 503 is written and 500 to
        // 502 become 0.
        while (registerOffset >= 0) {
            processor.setGPR(500 + registerOffset, 0x0L);
            --registerOffset;
        }
    }

    /**
     * The cast keeps only the low 8 bits of the register, so a stored 0x1FF reads back as -1 and a
     * stored 200 reads back as -56.
     */
    public static byte getRegister504Byte() {
        return (byte) processor.getGPR(504);
    }

    /**
     * The byte is sign-extended when widened, so (byte) 0xC8 is stored as -56, not 200; the
     * matching getter still returns the same byte.
     */
    public static void setRegister504Byte(byte paramByte) {
        processor.setGPR(504, paramByte);
    }

    /**
     * The cast keeps the low 32 bits, so any int written by the setter below comes back unchanged,
     * while register contents beyond 32 bits are dropped.
     */
    public static int getRegister505Int() {
        return (int) processor.getGPR(505);
    }

    public static void setRegister505Int(int paramInt) {
        processor.setGPR(505, paramInt);
    }

    public static int getRegister506Int() {
        return (int) processor.getGPR(506);
    }

    public static void setRegister506Int(int paramInt) {
        processor.setGPR(506, paramInt);
    }

    /**
     * After the cast drops the upper 32 bits, both 0 and -1 read as false and every other value as
     * true. So a raw 2 reads true, while a raw 0xFFFFFFFF becomes -1 as an int and reads false.
     */
    public static boolean getRegister507Flag() {
        int i = (int) processor.getGPR(507);
        return (i != 0) && (i != -1);
    }

    /**
     * Writes only 1 or 0, and the getter maps each of these back to the boolean that was passed
     * in.
     */
    public static void setRegister507Flag(boolean paramBoolean) {
        processor.setGPR(507, (paramBoolean) ? 1 : 0);
    }

    public static boolean getRegister508Flag() {
        int i = (int) processor.getGPR(508);
        return (i != 0) && (i != -1);
    }

    public static void setRegister508Flag(boolean paramBoolean) {
        processor.setGPR(508, (paramBoolean) ? 1 : 0);
    }

    public static boolean getRegister509Flag() {
        int i = (int) processor.getGPR(509);
        return (i != 0) && (i != -1);
    }

    public static void setRegister509Flag(boolean paramBoolean) {
        processor.setGPR(509, (paramBoolean) ? 1 : 0);
    }

    public static boolean getRegister510Flag() {
        int i = (int) processor.getGPR(510);
        return (i != 0) && (i != -1);
    }

    public static void setRegister510Flag(boolean paramBoolean) {
        processor.setGPR(510, (paramBoolean) ? 1 : 0);
    }

    public static boolean getRegister511Flag() {
        int i = (int) processor.getGPR(511);
        return (i != 0) && (i != -1);
    }

    public static void setRegister511Flag(boolean paramBoolean) {
        processor.setGPR(511, (paramBoolean) ? 1 : 0);
    }

    public static boolean getRegister703Flag() {
        int i = (int) processor.getGPR(703);
        return (i != 0) && (i != -1);
    }

    public static void setRegister703Flag(boolean paramBoolean) {
        processor.setGPR(703, (paramBoolean) ? 1 : 0);
    }

    public static boolean getRegister512Flag() {
        int i = (int) processor.getGPR(512);
        return (i != 0) && (i != -1);
    }

    public static void setRegister512Flag(boolean paramBoolean) {
        processor.setGPR(512, (paramBoolean) ? 1 : 0);
    }

    public static boolean getRegister513Flag() {
        int i = (int) processor.getGPR(513);
        return (i != 0) && (i != -1);
    }

    public static void setRegister513Flag(boolean paramBoolean) {
        processor.setGPR(513, (paramBoolean) ? 1 : 0);
    }

    /**
     * Same low-32-bit cast as the other int accessors; the setter stores the int sign-extended.
     */
    public static int getRegister514Int() {
        return (int) processor.getGPR(514);
    }

    public static void setRegister514Int(int paramInt) {
        processor.setGPR(514, paramInt);
    }

    public static boolean getRegister515Flag() {
        int i = (int) processor.getGPR(515);
        return (i != 0) && (i != -1);
    }

    public static void setRegister515Flag(boolean paramBoolean) {
        processor.setGPR(515, (paramBoolean) ? 1 : 0);
    }

    public static byte getRegister516Byte() {
        return (byte) processor.getGPR(516);
    }

    public static void setRegister516Byte(byte paramByte) {
        processor.setGPR(516, paramByte);
    }

    /**
     * The cast keeps the low 16 bits, so a stored 70000 reads back as 4464 and a stored 40000 as
     * -25536.
     */
    public static short getRegister517Short() {
        return (short) processor.getGPR(517);
    }

    /**
     * The short is sign-extended like the byte setters, so negative shorts are stored as negative
     * register values.
     */
    public static void setRegister517Short(short paramShort) {
        processor.setGPR(517, paramShort);
    }

    /**
     * Rebuilds one 64-bit value from register 518 (low 32 bits) and register 519 (high 32 bits).
     * Masking the low word with 0xffffffffL stops a negative low half from setting every bit above
     * it. For 0x180000000, the low word is the int -2147483648; it masks to 0x80000000 and is ORed
     * with 1 shifted left 32, giving back the original value.
     */
    public static long getRegister518Long() {
        long first = processor.getGPR(518);
        long second = processor.getGPR(519);
        return second << 32 | first & 0xffffffffL;
    }

    /**
     * Truncation to int stores the low half. The arithmetic shift right by 32, then truncation,
     * stores the high half. For -1 both registers get -1, which the getter reassembles to -1.
     */
    public static void setRegister518Long(long paramLong) {
        processor.setGPR(518, (int) paramLong);
        processor.setGPR(519, (int) (paramLong >> 32));
    }

    public static boolean getRegister520Flag() {
        int i = (int) processor.getGPR(520);
        return (i != 0) && (i != -1);
    }

    public static void setRegister520Flag(boolean paramBoolean) {
        processor.setGPR(520, (paramBoolean) ? 1 : 0);
    }

    public static boolean getRegister521Flag() {
        int i = (int) processor.getGPR(521);
        return (i != 0) && (i != -1);
    }

    public static void setRegister521Flag(boolean paramBoolean) {
        processor.setGPR(521, (paramBoolean) ? 1 : 0);
    }

    public static byte getRegister522Byte() {
        return (byte) processor.getGPR(522);
    }

    public static void setRegister522Byte(byte paramByte) {
        processor.setGPR(522, paramByte);
    }

    public static byte getRegister523Byte() {
        return (byte) processor.getGPR(523);
    }

    public static void setRegister523Byte(byte paramByte) {
        processor.setGPR(523, paramByte);
    }

    public static boolean getRegister524Flag() {
        int i = (int) processor.getGPR(524);
        return (i != 0) && (i != -1);
    }

    public static void setRegister524Flag(boolean paramBoolean) {
        processor.setGPR(524, (paramBoolean) ? 1 : 0);
    }

    public static byte getRegister525Byte() {
        return (byte) processor.getGPR(525);
    }

    public static void setRegister525Byte(byte paramByte) {
        processor.setGPR(525, paramByte);
    }

    public static boolean getRegister526Flag() {
        int i = (int) processor.getGPR(526);
        return (i != 0) && (i != -1);
    }

    public static void setRegister526Flag(boolean paramBoolean) {
        processor.setGPR(526, (paramBoolean) ? 1 : 0);
    }

    public static int getRegister527Int() {
        return (int) processor.getGPR(527);
    }

    public static void setRegister527Int(int paramInt) {
        processor.setGPR(527, paramInt);
    }

    public static boolean getRegister528Flag() {
        int i = (int) processor.getGPR(528);
        return (i != 0) && (i != -1);
    }

    public static void setRegister528Flag(boolean paramBoolean) {
        processor.setGPR(528, (paramBoolean) ? 1 : 0);
    }

    public static int getRegister529Int() {
        return (int) processor.getGPR(529);
    }

    public static void setRegister529Int(int paramInt) {
        processor.setGPR(529, paramInt);
    }

    public static byte getRegister530Byte() {
        return (byte) processor.getGPR(530);
    }

    public static void setRegister530Byte(byte paramByte) {
        processor.setGPR(530, paramByte);
    }

    public static byte getRegister531Byte() {
        return (byte) processor.getGPR(531);
    }

    public static void setRegister531Byte(byte paramByte) {
        processor.setGPR(531, paramByte);
    }

    public static boolean getRegister532Flag() {
        int i = (int) processor.getGPR(532);
        return (i != 0) && (i != -1);
    }

    public static void setRegister532Flag(boolean paramBoolean) {
        processor.setGPR(532, (paramBoolean) ? 1 : 0);
    }

    public static int getRegister533Int() {
        return (int) processor.getGPR(533);
    }

    public static void setRegister533Int(int paramInt) {
        processor.setGPR(533, paramInt);
    }

    public static boolean getRegister534Flag() {
        int i = (int) processor.getGPR(534);
        return (i != 0) && (i != -1);
    }

    public static void setRegister534Flag(boolean paramBoolean) {
        processor.setGPR(534, (paramBoolean) ? 1 : 0);
    }

    public static int getRegister535Int() {
        return (int) processor.getGPR(535);
    }

    public static void setRegister535Int(int paramInt) {
        processor.setGPR(535, paramInt);
    }

    public static short getRegister536Short() {
        return (short) processor.getGPR(536);
    }

    public static void setRegister536Short(short paramShort) {
        processor.setGPR(536, paramShort);
    }

    /**
     * Same split as the 518 pair, with 537 holding the low word and 538 the high word. Neither 519
     * nor 538 has an accessor of its own.
     */
    public static long getRegister537Long() {
        long first = processor.getGPR(537);
        long second = processor.getGPR(538);
        return second << 32 | first & 0xffffffffL;
    }

    /**
     * The setter writes the low word before the high word, as the 518 setter does.
     */
    public static void setRegister537Long(long paramLong) {
        processor.setGPR(537, (int) paramLong);
        processor.setGPR(538, (int) (paramLong >> 32));
    }

    public static boolean getRegister539Flag() {
        int i = (int) processor.getGPR(539);
        return (i != 0) && (i != -1);
    }

    public static void setRegister539Flag(boolean paramBoolean) {
        processor.setGPR(539, (paramBoolean) ? 1 : 0);
    }

    public static boolean getRegister540Flag() {
        int i = (int) processor.getGPR(540);
        return (i != 0) && (i != -1);
    }

    public static void setRegister540Flag(boolean paramBoolean) {
        processor.setGPR(540, (paramBoolean) ? 1 : 0);
    }

    public static byte getRegister541Byte() {
        return (byte) processor.getGPR(541);
    }

    public static void setRegister541Byte(byte paramByte) {
        processor.setGPR(541, paramByte);
    }

    public static byte getRegister542Byte() {
        return (byte) processor.getGPR(542);
    }

    public static void setRegister542Byte(byte paramByte) {
        processor.setGPR(542, paramByte);
    }

    public static boolean getRegister543Flag() {
        int i = (int) processor.getGPR(543);
        return (i != 0) && (i != -1);
    }

    public static void setRegister543Flag(boolean paramBoolean) {
        processor.setGPR(543, (paramBoolean) ? 1 : 0);
    }

    public static byte getRegister544Byte() {
        return (byte) processor.getGPR(544);
    }

    public static void setRegister544Byte(byte paramByte) {
        processor.setGPR(544, paramByte);
    }

    public static boolean getRegister545Flag() {
        int i = (int) processor.getGPR(545);
        return (i != 0) && (i != -1);
    }

    public static void setRegister545Flag(boolean paramBoolean) {
        processor.setGPR(545, (paramBoolean) ? 1 : 0);
    }

    public static int getRegister546Int() {
        return (int) processor.getGPR(546);
    }

    public static void setRegister546Int(int paramInt) {
        processor.setGPR(546, paramInt);
    }

    public static boolean getRegister547Flag() {
        int i = (int) processor.getGPR(547);
        return (i != 0) && (i != -1);
    }

    public static void setRegister547Flag(boolean paramBoolean) {
        processor.setGPR(547, (paramBoolean) ? 1 : 0);
    }

    public static int getRegister548Int() {
        return (int) processor.getGPR(548);
    }

    public static void setRegister548Int(int paramInt) {
        processor.setGPR(548, paramInt);
    }

    public static byte getRegister549Byte() {
        return (byte) processor.getGPR(549);
    }

    public static void setRegister549Byte(byte paramByte) {
        processor.setGPR(549, paramByte);
    }

    public static boolean getRegister550Flag() {
        int i = (int) processor.getGPR(550);
        return (i != 0) && (i != -1);
    }

    public static void setRegister550Flag(boolean paramBoolean) {
        processor.setGPR(550, (paramBoolean) ? 1 : 0);
    }

    public static int getRegister551Int() {
        return (int) processor.getGPR(551);
    }

    public static void setRegister551Int(int paramInt) {
        processor.setGPR(551, paramInt);
    }

    /**
     * Left-pads with zeros to 8 characters. Strings already 8 or more long come back unchanged,
     * and null comes back as null. "1a" gains six zeros to become "0000001a", one prepend per loop
     * pass.
     */
    private static String padHex(String str, int n) {

        if (str == null) {
            return null;
        } else if (str.length() >= 8) {
            return str;
        } else {

            while (str.length() < 8) {
                str = "0" + str;
            }

            return str;
        }
    }

    /**
     * The accessors from here on use the same encodings as those above (1-or-0 flags, low-32-bit
     * ints, low-8-bit bytes) for registers in the 700 and 800 ranges.
     */
    public static void setRegister800Flag(boolean savedScenesMenuEnabled) {
        processor.setGPR(800, savedScenesMenuEnabled ? 1 : 0);
    }

    public static boolean getRegister800Flag() {
        // As with the other flag getters, a register value of 0 or -1 after the int cast reads as
        // false.
        int bitmap = (int) processor.getGPR(800);
        return (bitmap != 0) && (bitmap != -1);
    }

    public static void setRegister801Int(int i) {
        processor.setGPR(801, i);
    }

    public static int getRegister801Int() {
        return (int) processor.getGPR(801);
    }

    public static void setRegister802Flag(boolean b) {
        processor.setGPR(802, b ? 1 : 0);
    }

    public static boolean getRegister802Flag() {
        int bitmap = (int) processor.getGPR(802);
        return (bitmap != 0) && (bitmap != -1);
    }

    public static void setRegister701Flag(boolean b) {
        processor.setGPR(701, b ? 1 : 0);
    }

    public static boolean getRegister701Flag() {
        int bitmap = (int) processor.getGPR(701);
        return (bitmap != 0) && (bitmap != -1);
    }

    public static void setRegister700Flag(boolean b) {
        processor.setGPR(700, b ? 1 : 0);
    }

    public static boolean getRegister700Flag() {
        int bitmap = (int) processor.getGPR(700);
        return (bitmap != 0) && (bitmap != -1);
    }

    public static void setRegister806Flag(boolean b) {
        processor.setGPR(806, b ? 1 : 0);
    }

    public static boolean getRegister806Flag() {
        int bitmap = (int) processor.getGPR(806);
        return (bitmap != 0) && (bitmap != -1);
    }

    public static void setRegister807Byte(byte b) {
        processor.setGPR(807, b);
    }

    /**
     * Only the low 8 bits of register 807 come back, so the value is sign-extended from that byte.
     */
    public static byte getRegister807Byte() {
        return (byte) processor.getGPR(807);
    }

    /**
     * Same low-8-bit cast for register 808; its setter below stores the byte sign-extended.
     */
    public static byte getRegister808Byte() {
        return (byte) processor.getGPR(808);
    }

    public static void setRegister808Byte(byte b) {
        processor.setGPR(808, b);
    }
}
