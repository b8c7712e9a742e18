/*
 * Tests the XML binder, which maps a document's elements, and its attributes under the "_attr_"
 * prefix, onto public fields of a BindableObject, and the serializer that writes such a graph back
 * out. The cases cover the shipped startup files, a bad value or unknown element being logged
 * while binding goes on, attributes, arrays, nested objects and maps, map values of a disallowed
 * class, cycles when serializing, and malformed input raising XmlException. Many assertions read
 * static fields of Config and related classes, so each test first sets those fields to values the
 * parse must change.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.jupiter.api.Test;

class ConfigXmlTest {

	/** Binds the XML the way the program does and returns what was printed meanwhile */
	static String parse(String xml, BindableObject root) throws Exception {
		// Sends both System streams into one buffer so that logged errors can be asserted, and
		// restores them in the finally block even when parsing throws; otherwise later tests would
		// print into a dead buffer.
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Auto-flush is on, so everything printed is already in the buffer when it is read.
		System.setOut(new PrintStream(log, true));
		System.setErr(new PrintStream(log, true));
		try {
			// With the "_attr_" prefix, an attribute named id binds to a field named _attr_id.
			XmlLoader.parse(new XmlSource(new StringReader(xml)), root, "_attr_");
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return log.toString();
	}

	@Test
	void startupBindsTheShippedConfigurationOntoConfigAndTheTitleConfigurationOntoRentalStatus() throws Exception {
		// Each field is seeded with a value that the files must overwrite (null, true, -1, "-"),
		// so every assertion below proves the parse wrote it.
		Region.RESOURCES_PATH = "resources/";
		Config.FEATURE_1 = Config.FEATURE_NAME_DEFAULT = Config.TOPMENU_NAME_DEFAULT = null;
		Config.IS_EPISODIC = Config.HAS_ILSM = true;
		Config.SPLASH_DURATION = -1;
		RentalStatus.Rental = RentalStatus.Single = "-";

		// PCStarter.loadConfiguration / StandardMenuXlet.loadDiscConfig, then StandardMenuXlet.loadTitleConfig
		XmlLoader.parse(new XmlSource(new FileInputStream(Region.RESOURCES_PATH + Region.DEFAULT_CONFIGURATION_FILENAME)), new Config(), "_attr_");
		XmlLoader.parse(new XmlSource(new FileInputStream(Region.RESOURCES_PATH + Config.TITLE_CONFIGURATION_FILENAME)), new RentalStatusHolder(), "_attr_");

		assertEquals("FPL_MainFeature", Config.FEATURE_NAME_DEFAULT);
		assertEquals("FPL_MainFeature", PlaybackSettings.FEATURE_NAME_DEFAULT); // one field, two names
		assertEquals("FPL_MainFeature", AppFlags.FEATURE_1);
		assertEquals("TMPL Main Menu", Config.TOPMENU_NAME_DEFAULT);
		assertEquals(0, Config.SPLASH_DURATION);
		assertFalse(Config.IS_EPISODIC || Config.HAS_ILSM || Config.HAS_DOLBY_VISION);
		assertEquals(1, Config.UHD_FACTOR);
		assertEquals(1, RentalStatusHolder.getRental()); // "N"
		assertEquals(1, RentalStatusHolder.getSingle());
	}

	@Test
	void aWrongValueIsReportedAndTheRestStillBinds() throws Exception {
		// The seed 7 must survive, because "soon" fails to convert, while false must become true
		// from "1".
		Config.SPLASH_DURATION = 7;
		Config.HAS_ILSM = false;
		String log = parse("<Config><SPLASH_DURATION>soon</SPLASH_DURATION><NO_SUCH_FIELD><X>1</X></NO_SUCH_FIELD>"
				+ "<HAS_ILSM>1</HAS_ILSM><FEATURE_2> A &amp; B </FEATURE_2></Config>", new Config());

		// A conversion failure is written to the log rather than thrown, and the following
		// elements still bind.
		assertTrue(log.contains("XML Exception:java.lang.NumberFormatException"), log);
		assertTrue(log.contains("missing field NO_SUCH_FIELD"), log);
		assertFalse(log.contains("missing field X"), log); // the unknown element's content is skipped
		assertEquals(7, Config.SPLASH_DURATION);
		assertTrue(Config.HAS_ILSM);
		// The text is trimmed and its entity decoded: " A &amp; B " becomes "A & B".
		assertEquals("A & B", Config.FEATURE_2);
	}

	/**
	 * Fields prefixed _attr_ come from attributes. Array fields collect repeated elements in
	 * order. Node fields recurse into child elements. The map is filled from HashElement entries,
	 * whose Key is the table key and whose Value names the class to instantiate.
	 */
	public static class Node implements BindableObject {
		public String _attr_id;
		public int _attr_n;
		public String name;
		public int[] values;
		public Node child;
		public Node[] items;
		public boolean _attr_on;
		public boolean[] flags;
		public KeyValueStore map;
	}

	@Test
	void bindsAttributesArraysChildrenAndMaps() throws Exception {
		Node root = new Node();
		// The prolog, DOCTYPE and comment come before the root and are skipped; attribute values
		// may use either quote style.
		parse("<?xml version='1.0'?>\n<!DOCTYPE n><!-- c --><n id='r' n=\"3\" on='true'>"
				+ "<values>1</values><values>2</values><flags>true</flags>"
				+ "<child id='c'><name><![CDATA[<x>]]></name></child>"
				+ "<items id='a'/><items id='b'><name>B</name></items>"
				+ "<map><HashElement Key='k1' Value='unnamed.ConfigXmlTest$Node'><name>one</name></HashElement>"
				+ "<HashElement Key='k2' Value='unnamed.ConfigXmlTest$Node'/></map>"
				+ "<name>after</name></n>", root);

		assertEquals("r", root._attr_id);
		assertEquals(3, root._attr_n);
		assertTrue(root._attr_on);
		assertTrue(root.flags[0]);
		assertEquals(2, root.values.length);
		assertEquals(2, root.values[1]);
		assertEquals("c", root.child._attr_id);
		assertEquals("<x>", root.child.name);
		assertEquals(2, root.items.length);
		assertEquals("b", root.items[1]._attr_id);
		assertEquals("B", root.items[1].name);
		// The self-closing item has no content, so its name stays null.
		assertNull(root.items[0].name);
		// The entry's content binds into the new Node instance; the '$' is the nested class's
		// binary name.
		assertEquals("one", ((Node) root.map.getTable().get("k1")).name);
		assertTrue(root.map.getTable().get("k2") instanceof Node);
		assertEquals("after", root.name); // back on the root after the map
	}

	@Test
	void aMapValueOfAClassTheBinderMayNotFillIsLeftOut() throws Exception {
		Node root = new Node();
		String log = parse("<n><map><HashElement Key='k1' Value='java.util.Hashtable'/>"
				+ "<HashElement Key='k2' Value='unnamed.ConfigXmlTest$Node'/></map><name>after</name></n>", root);

		// The refused class name is logged, k1 is left out, and binding goes on with k2 and the
		// root's name.
		assertTrue(log.contains("java.util.Hashtable"), log);
		assertFalse(root.map.getTable().containsKey("k1"));
		assertTrue(root.map.getTable().get("k2") instanceof Node);
		assertEquals("after", root.name);
	}

	@Test
	void serializerWritesTheItemsAfterANullOneAndLeavesOutABackReference() {
		// root and child refer to each other, and the items array starts with a null.
		Node root = new Node(), child = new Node(), item = new Node();
		root.child = child;
		child.child = root;
		item.name = "B";
		root.items = new Node[] { null, item };
		StringWriter out = new StringWriter();
		XmlSerializer.serialize(root, out, true, false);

		assertTrue(out.toString().indexOf("<name>B</name>") > 0, out.toString());
		// The first and last positions are equal only if exactly one child element appears, so
		// child.child, which points back to root, is not written again.
		assertEquals(out.toString().indexOf("<child"), out.toString().lastIndexOf("<child"), out.toString());
	}

	@Test
	void malformedDocumentsAreXmlExceptions() {
		String[] bad = { "<a><b></a>", "<a>", "<a x=1/>", "<a>&nope;</a>", "", "<a/><b/>" };
		for (int i = 0; i < bad.length; i++) {
			try {
				parse(bad[i], new Node());
				// fail throws an AssertionError, which is not an Exception, so it passes straight
				// through the catch below.
				fail(bad[i]);
			} catch (Exception e) {
				assertTrue(e instanceof XmlException, bad[i] + ": " + e);
			}
		}
	}
}
