/*
 * Keeps each attribute's name and value in two parallel lists, so one index reads a matching pair
 * in the order add received them.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The attributes of an element, in document order.
 */
public class Attributes {

	private ArrayList names = new ArrayList();
	private ArrayList values = new ArrayList();

	/**
	 * Appends to both lists together so they stay the same length; a repeated name is kept as a
	 * second entry.
	 */
	void add(String name, String value) {
		names.add(name);
		values.add(value);
	}

	public int getLength() {
		return names.size();
	}

	public String getName(int index) {
		return (String) names.get(index);
	}

	public String getValue(int index) {
		return (String) values.get(index);
	}
}
