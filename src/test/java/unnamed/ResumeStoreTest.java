/*
 * Checks that a saved resume state restores general-purpose register 545. It reaches the main menu
 * with saving on, writes the registers, saves, clears 545, restores and expects the saved value
 * back.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ResumeStoreTest {

	@TempDir
	static File root;

	@Test
	void restoreReadsBackTheRegistersSaveWrote() {
		System.setProperty("dvb.persistent.root", root.getPath());
		StateMachineRun.toMainMenu();
		ResumeStore.setSaveEnabled(true);
		GprAccess.setRegister537Long(123456789L);
		LanguageSettings.getInstance().setGPR(545, 0x1234);
		ResumeStore.saveState();

		// Zeroing the register after the save means only restoreState can bring 0x1234 back.
		LanguageSettings.getInstance().setGPR(545, 0);
		ResumeStore.restoreState();
		assertEquals(0x1234, LanguageSettings.getInstance().getGPR(545));
	}
}
