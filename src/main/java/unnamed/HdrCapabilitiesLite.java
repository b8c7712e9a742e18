/*
 * Lazily fills the shared HdrCapabilities instance with this subclass and returns it.
 */
package unnamed;

public class HdrCapabilitiesLite extends HdrCapabilities {

	public static HdrCapabilities getInstance() {
		if (HdrCapabilities.instance == null) {
			HdrCapabilities.instance = new HdrCapabilitiesLite();
		}
		return (instance);
	}
}
