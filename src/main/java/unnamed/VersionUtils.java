/*
 * Resolves the update properties file for the current platform, reads its versionId once and
 * caches it upper-cased, falling back to 32 zeros when the file or key is absent. The hex helpers
 * convert between hex text and byte arrays, or a long of up to four bytes. applyPlaybackOptions
 * sets PlayerController options from the audio and subtitle language settings.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

// Reads the versionId from the update properties file, caches it, and provides
// hex encoding/decoding helpers.
public class VersionUtils {

	private static String DEFAULT_VERSION_ID = "00000000000000000000000000000000";
	private static String cachedVersionId = null;

	public static String getVersionId() {

		// Once set, the cache is never cleared, so later changes to the file are not seen.
		// Upper-casing here and in isVersionId makes the comparison case-insensitive.
		if (cachedVersionId == null) {
			String versionFilePath = getUpdatePropertiesPath();
			String versionId = loadVersionProperty(versionFilePath);
			if (versionId != null) {
				cachedVersionId = versionId.toUpperCase();
			} else {
				cachedVersionId = DEFAULT_VERSION_ID.toUpperCase();
			}
		}

		return cachedVersionId;
	}

	public static boolean isVersionId(String versionId) {
		return getVersionId().equals(versionId.toUpperCase());
	}

	private static String loadVersionProperty(String path) {
		if (path == null) {
			return null;
		}
		Properties localProperties = new Properties();
		try {
			File localFile = new File(path);
			// A missing file returns null, so getVersionId uses the default; an exception while
			// reading returns the default value directly.
			if ((localFile == null) || (!localFile.exists())) {
				return null;
			}
			InputStream localFileInputStream = new FileInputStream(
					path);
			try {
				localProperties.load(localFileInputStream);
			} finally {
				localFileInputStream.close();
			}
		} catch (Exception localException) {
			localProperties.setProperty("versionId", DEFAULT_VERSION_ID);
		}
		return localProperties.getProperty("versionId");
	}

	private static String getUpdatePropertiesPath() {
		StringBuffer localStringBuffer = new StringBuffer();
		// On PC the path comes from ResourceLoader, and either loader exception yields null.
		// Otherwise the path is built under the bluray.vfs.root property as
		// root/BDMV/JAR/88888/update.properties.
		if (Region.isOnPC) {
			try {
				localStringBuffer.append(ResourceLoader.getInstance().resolvePath("update.prp", true));
			} catch (PropertyLoadException localPropertyLoadException) {
				localPropertyLoadException.printStackTrace();
				return null;
			} catch (ResourceException localResourceException) {
				localResourceException.printStackTrace();
				return null;
			}
		}
		else {
			localStringBuffer.append(System.getProperty("bluray.vfs.root"));
			localStringBuffer.append(File.separator);
			localStringBuffer.append("BDMV");
			localStringBuffer.append(File.separator);
			localStringBuffer.append("JAR");
			localStringBuffer.append(File.separator);
			localStringBuffer.append("88888");
			localStringBuffer.append(File.separator);
			localStringBuffer.append("update.properties");
		}

		return localStringBuffer.toString();
	}

	public static byte[] hexStringToBytes(String hex) {
		int i = hex.length();
		byte[] arrayOfByte = new byte[i / 2];
		// Each pair of characters becomes one byte, high digit first, so "1aff" yields 0x1a and
		// (byte) 0xff.
		for (int j = 0; j < i; j += 2) {
			arrayOfByte[(j / 2)] = (byte) ((Character.digit(
					hex.charAt(j), 16) << 4) + Character.digit(
					hex.charAt(j + 1), 16));
		}
		return arrayOfByte;
	}

	public static long hexStringToLong(String hex) {
		byte[] arrayOfByte = hexStringToBytes(hex);
		// More than 4 bytes (over 8 digits) returns -1. Otherwise the bytes combine big-endian, so
		// "0100" gives 256.
		if (arrayOfByte.length > 4) {
			return -1L;
		}
		long l = 0L;
		for (int i = 0; (i < 4) && (i < arrayOfByte.length); i++) {
			// The 0xFF mask keeps a negative byte from sign-extending, and ^ works as OR because
			// the shifted value's low 8 bits are zero.
			l = l << 8 ^ arrayOfByte[i] & 0xFF;
		}
		return l;
	}

	/**
	 * Emits two lowercase digits per byte, high nibble first, so (byte) 0xAB becomes "ab". A null
	 * array returns null.
	 */
	public static String bytesToHex(byte[] paramArrayOfByte) {
		if (paramArrayOfByte == null) {
			return null;
		}
		StringBuffer localStringBuffer = new StringBuffer();
		for (int i = 0; i < paramArrayOfByte.length; i++) {
			byte b1 = (byte) ((paramArrayOfByte[i] & 0xF0) >> 4);
			byte b2 = (byte) (paramArrayOfByte[i] & 0xF);
			localStringBuffer.append(nibbleToHexChar(b1));
			localStringBuffer.append(nibbleToHexChar(b2));
		}
		return localStringBuffer.toString();
	}

	private static char nibbleToHexChar(byte paramByte) {
		paramByte = (byte) (paramByte & 0xF);
		if (paramByte < 10) {
			return (char) (48 + paramByte);
		}
		return (char) (97 + paramByte - 10);
	}

	/**
	 * Left-pads with zeros to 32 characters; longer strings come back unchanged.
	 */
	public static String padVersionId(String versionId) {
		while (versionId.length() < 32) {
			versionId = "0" + versionId;
		}
		return versionId;
	}

	public static void applyPlaybackOptions() {

		PlayerController playerController = PlayerController.getInstance();

		playerController.setOption("keepPreComOnchange", "YES");
		String defaultAudioLanguage = LanguageSettings.getInstance()
				.getAudioLanguage(true);
		String subtitleLanguage = LanguageSettings.getInstance()
				.getSubtitleLanguage(true);
		// The state registered as MAIN_FEATURE must be a MainFeatureHandle, or the cast throws.
		MainFeatureHandle mainFeature = (MainFeatureHandle) PlayerController
				.getInstance().getState("MAIN_FEATURE");
		AudioStreamInfo[] audioStreamInfos = mainFeature
				.getAvailableAudioStreamInfos();

		// resetSubsOff is set when any audio stream's language equals the default audio language
		// and that language also equals the subtitle language; several matching streams set it
		// repeatedly.
		for (int i = 0; i < audioStreamInfos.length; i++) {
			String audioStreamLanguage = audioStreamInfos[i].language;
			if (audioStreamLanguage.equals(defaultAudioLanguage)
					&& defaultAudioLanguage.equals(subtitleLanguage)) {
				playerController.setOption("resetSubsOff", "YES");
			}
		}
		if (AppFlags.FOREIGN_MOVIE) {
			playerController.setOption("forceMatchPlayerSubs", "YES");
		}
	}
}
