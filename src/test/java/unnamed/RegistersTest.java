/*
 * Checks the player and general-purpose registers. On the desktop, PSRs start from the defaults
 * and the settings file. GPR helpers store flags, a long and a hex identifier, and read them back.
 * On the player path, words with the top bit set read back unsigned.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class RegistersTest {

	@Test
	void desktopPsrsStartFromTheDefaultsAndTheSettingsFileAndGprsReadBack() {
		Region.isOnPC = true;
		RegionConfig registers = RegionConfig.getInstance();
		// One instance serves under both names.
		assertSame(registers, LanguageSettings.getInstance());

		// RegisterDefaults
		assertEquals(20, registers.getParentalLevel(13));
		assertEquals("US", registers.getCountryCode());
		assertEquals("eng", registers.getAudioLanguage(true));
		assertEquals(Region.REGION_A, LanguageSettings.getInstance().getRegion());
		assertEquals(0xffff, registers.getTitle());
		// PlayerSettingRegisters.xml: no HDR (the default would be 1)
		assertEquals(0, LanguageSettings.getInstance().getPSR(25));
		assertEquals(0, LanguageSettings.getInstance().getPSR(26));

		GprAccess.setRegister703Flag(true);
		GprAccess.setRegister518Long(0x123456789L);
		GprAccess.setRegisterHex("abcd");
		assertEquals(1, registers.getGPR(703));
		// GPR 518 holds only the low 32 bits of 0x123456789, which is 0x23456789, yet
		// getRegister518Long still returns the whole value.
		assertEquals(0x23456789, registers.getGPR(518));
		assertEquals(0xabcd, registers.getGPR(503));
		assertEquals(0, registers.getGPR(500));
		// The hex identifier is padded to 32 digits across GPRs 500 to 503, so "abcd" lands in 503
		// and 500 reads 0.
		assertEquals("0000000000000000000000000000abcd", GprAccess.getRegisterHex());
		assertEquals(0x123456789L, GprAccess.getRegister518Long());

		// TitleJumper's desktop path
		((PlayerSettings) RegionConfig.getInstance().getPlayerSettings()).setPSR(4, 3);
		assertEquals(3, TitleJumper.getInstance().getRegister4());
	}

	@Test
	void playerGprsReadBackUnsigned() {
		Region.isOnPC = false;
		String discId = "8000000100000002fffffffe00000003";
		GprAccess.setRegisterHex(discId);

		// The word 80000001 has its top bit set, yet it reads back as the positive long
		// 0x80000001, not as a negative int.
		assertEquals(0x80000001L, RegionConfig.getInstance().getGPR(500));
		assertEquals(discId, GprAccess.getRegisterHex());
	}
}
