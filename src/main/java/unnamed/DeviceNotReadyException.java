package unnamed;

import java.io.IOException;

/**
 * The storage device is missing or not ready (an IOException: FileStorage's
 * writers report it as one).
 */
public class DeviceNotReadyException extends IOException {

	public DeviceNotReadyException(String message) {
		super(message);
	}
}
