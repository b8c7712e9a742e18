/*
 * Brings the state machine to the main menu in-process and gives PlayerLogger an offscreen
 * 1920×1080 image to draw on. It then selects English subtitles, starts the feature and checks the
 * text lines built by logAll: playlist and state, time and mark, the audio and subtitle stream
 * details, the rate, and a memory figure in MB.
 */
package com.quarator.pixel.xlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import unnamed.Application;
import unnamed.StateMachineRun;
import unnamed.StringUtil;

class PlaybackPadTest {

	@Test
	void padShowsWhatPlays() {
		StateMachineRun run = StateMachineRun.toMainMenu();
		// The graphics are set before getInstance and start, so the pad draws into this offscreen
		// image.
		PlayerLogger.graphics = new BufferedImage(1920, 1080, BufferedImage.TYPE_INT_RGB).createGraphics();
		PlayerLogger pad = PlayerLogger.getInstance();
		pad.start();

		// subtitles on (the subtitle menu's choice), then the feature; its second mark is at 0.5 s
		Application.getInstance().setSubtitleStream("eng_SDLG_");
		Application.getInstance().changeState("MAIN_FEATURE");
		run.waitFor("MAIN_FEATURE 10 1 ");
		// Sleeping 1.25 s passes the second mark at 0.5 s, so the time line reads 1 (whole
		// seconds) and the mark line reads 2.
		StringUtil.sleep(1250);
		pad.logAll();
		assertEquals(" Playlist ID: 10, State: MAIN_FEATURE ,Title:1", pad.lines.get(0));
		assertEquals("Time: 1    Mark 2", pad.lines.get(1));
		assertEquals("Audio ID: 1  -Lang: eng  -Type: ADLG  -CodecType: DTS  -Region: DM", pad.lines.get(2));
		assertEquals("Subtitles ID: 1  -Lang: eng  -State:true  -Type: SDLG  -Region: DM", pad.lines.get(3));
		assertEquals("Rate: 1.0x", pad.lines.get(4));
		// Memory use varies, so only the unit is checked.
		assertTrue(((String) pad.lines.get(5)).endsWith(" MB"));
	}
}
