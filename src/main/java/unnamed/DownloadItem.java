/*
 * Holds one mutable download entry: a URL, a name, a size, an int priority and an enabled flag,
 * each read and changed through getters and setters that store values as given.
 */
package unnamed;

public class DownloadItem {

	public static final int TYPE_FILE = 0;

	public static final int TYPE_STREAM = 1;

	private String url;

	private long size;

	private String name;

	private int priority;

	private boolean enabled;

	/**
	 * Leaves size at its default of 0; it only changes later through setSize.
	 */
	public DownloadItem(String url, String name, int priority, boolean enabled) {
		this.url = url;
		this.name = name;
		this.priority = priority;
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
