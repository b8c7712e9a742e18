/*
 * Checks that TitleBoundXlet informs the menu xlet of title changes through IXC. A Menu xlet binds
 * itself as "Messenger" when it is launched, and TitleBoundXlet is added to the apps database.
 * Selecting title 2 and then title 1 must leave exactly a TITLE_START carrying 2 followed by a
 * TITLE_STOP carrying 1 in the menu's list. Messages arrive asynchronously, so the test waits
 * after each selection.
 */
package com.quarator.pixel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.tv.service.SIManager;
import javax.tv.service.selection.ServiceContextFactory;
import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;

import org.bluray.net.BDLocator;
import org.bluray.ti.Title;
import org.bluray.ti.selection.TitleContext;
import org.dvb.application.AppID;
import org.dvb.application.AppsDatabase;
import org.dvb.io.ixc.IxcRegistry;
import org.junit.jupiter.api.Test;

class TitleBoundXletTest {

	/** Stands for the menu xlet: binds its messenger in initXlet and records what it receives. */
	static class Menu implements Xlet, IXletMessenger {
		/**
		 * The list is synchronized because deliverMessage can be called from another thread while
		 * the test reads the list.
		 */
		final List messages = Collections.synchronizedList(new ArrayList());

		public void initXlet(XletContext ctx) {
			try {
				IxcRegistry.bind(ctx, "Messenger", this);
			} catch (Exception e) {
				// The exception is rethrown unchecked, since this initXlet declares no checked
				// exception.
				throw new IllegalStateException(e.toString());
			}
		}

		public void startXlet() {
		}

		public void pauseXlet() {
		}

		public void destroyXlet(boolean unconditional) {
		}

		public void deliverMessage(int mesCode, int message) {
			messages.add(mesCode + ":" + message);
		}
	}

	@Test
	void titleSelectionSendsStartWithPsr4AndStop() throws Exception {
		Menu menu = new Menu();
		AppsDatabase db = AppsDatabase.getAppsDatabase();
		// The menu is launched at once so that its messenger is bound before any title starts;
		// TitleBoundXlet is only added, not launched.
		db.addXlet(menu, new AppID(0x7fff5343, 0x4003), -1).launch();
		db.addXlet(new TitleBoundXlet(), new AppID(0x7fff5343, 0x4001), 2);
		TitleContext titles = (TitleContext) ServiceContextFactory.getInstance().getServiceContext(null);

		titles.start(title(2), true);
		awaitMessages(menu, 1);
		titles.start(title(1), true);
		awaitMessages(menu, 2);

		assertEquals("[" + MessageCodes.TITLE_START + ":2, " + MessageCodes.TITLE_STOP + ":1]",
				menu.messages.toString());
	}

	private static Title title(int n) throws Exception {
		// The last part of the locator is the title number in hex, so title(2) gives a locator
		// ending in ".2".
		return (Title) SIManager.createInstance().getService(
				new BDLocator("bd://0123456789ABCDEF0123456789ABCDEF." + Integer.toHexString(n)));
	}

	private static void awaitMessages(Menu menu, int count) throws InterruptedException {
		// Waits at most 100 × 50 ms, about 5 s. On timeout it returns silently and leaves the
		// final assertEquals to report the missing messages.
		for (int i = 0; i < 100 && menu.messages.size() < count; i++)
			Thread.sleep(50);
	}
}
