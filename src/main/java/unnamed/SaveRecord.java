/*
 * Holds one mutable record: a numeric id, an int state, a float position and length, five text
 * fields, two flags and two counters. Records are made either empty, relying on field defaults, or
 * through the full constructor. After that they are changed field by field through setters that
 * accept any value.
 */
package unnamed;

public class SaveRecord {

	public static final int STATE_NONE = 0;

	public static final int STATE_PLAYING = 1;

	public static final int STATE_PAUSED = 2;

	private long id;

	private int state;

	private float position;

	/**
	 * Starts at -1 rather than 0, so a record from the no-argument constructor reports length -1
	 * until setLength or the full constructor supplies one.
	 */
	private float length = -1;

	private String title;

	private String username;

	private String nickname;

	private String comment;

	private String note;

	private boolean enabled = true;
	
	private int count;
	
	private int extra;
	
	private boolean visible = true;

	public SaveRecord() {
	}

	/**
	 * Sets every field except count, extra and visible, which keep their initial values of 0, 0
	 * and true until their setters are called.
	 */
	public SaveRecord(long id, int state, float position, float length,
			String title, String username, String nickname, String comment, String note, boolean enabled) {
		this.id = id;
		this.state = state;
		this.position = position;
		this.length = length;
		this.title = title;
		this.username = username;
		this.nickname = nickname;
		this.comment = comment;
		this.note = note;
		this.enabled = enabled;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getState() {
		return state;
	}

	/**
	 * Any int is stored; nothing checks it against STATE_NONE, STATE_PLAYING or STATE_PAUSED.
	 */
	public void setState(int state) {
		this.state = state;
	}

	public float getPosition() {
		return position;
	}

	public void setPosition(float position) {
		this.position = position;
	}

	public float getLength() {
		return length;
	}

	public void setLength(float length) {
		this.length = length;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setExtra(int extra) {
		this.extra = extra;
	}

	public int getExtra() {
		return extra;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

}
