package com.quarator.pixel;

/**
 * Message codes.
 */
public abstract class MessageCodes {
	/**
	 * Indicates that a title, or an application, has been started
	 */
	public static final int TITLE_START = 0;
	/**
	 * Indicates that a title, or application, has been terminated
	 */
	public static final int TITLE_STOP = 1;
}
