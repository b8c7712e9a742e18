package unnamed;

/**
 * A file name that the storage area does not accept (unchecked, as
 * FileStorage throws it without declaring it).
 */
public class InvalidFilenameException extends RuntimeException {

	public InvalidFilenameException(String message) {
		super(message);
	}
}
