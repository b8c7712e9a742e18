/*
 * Lazily created singleton that indexes the disc's playlists, wrapping each descriptor in a
 * FeatureInfo keyed by both name and id. Each load replaces both maps, dropping the earlier
 * FeatureInfo objects and their play counts. The name lookups all delegate to one synchronized
 * getPlaylist.
 */
package unnamed;

import java.util.HashMap;

/**
 * The disc's playlists by name and number, filled by DiscHolder.loadProject.
 * Every lookup returns null when the playlist is not on the disc.
 */
public class FeatureRegistry {
	private static FeatureRegistry instance;

	private HashMap byName = new HashMap();
	private HashMap byId = new HashMap();

	protected FeatureRegistry() {
	}

	public static synchronized FeatureRegistry getInstance() {
		if (instance == null)
			instance = new FeatureRegistry();
		return instance;
	}

	public static FeatureRegistry instance() {
		return getInstance();
	}

	/**
	 * With a duplicate name or id, the later descriptor wins in that map; a null list leaves both
	 * maps empty.
	 */
	synchronized void load(PlaylistDescriptor[] list) {
		byName.clear();
		byId.clear();
		for (int i = 0; list != null && i < list.length; i++) {
			FeatureInfo f = new FeatureInfo(list[i]);
			byName.put(list[i].name, f);
			byId.put(new Integer(list[i].id), f);
		}
	}

	public synchronized FeatureInfo getPlaylist(String name) {
		return name == null ? null : (FeatureInfo) byName.get(name);
	}

	synchronized FeatureInfo getPlaylist(int id) {
		return (FeatureInfo) byId.get(new Integer(id));
	}

	public FeatureInfo findPlaylist(String name) {
		return getPlaylist(name);
	}

	public FeatureInfo getFeature(String name) {
		return getPlaylist(name);
	}

	public FeatureInfo findFeature(String name) {
		return getPlaylist(name);
	}

	public FeatureInfo getFeatureInfo(String name) {
		return getPlaylist(name);
	}

	public FeatureInfo findByName(String name) {
		return getPlaylist(name);
	}
}
