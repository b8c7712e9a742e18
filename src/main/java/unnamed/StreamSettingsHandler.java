/*
 * Turns underscore-separated audio and subtitle choices into keys of a shared settings map, and
 * picks audio and subtitle streams from stream lists using those keys. Each setting string starts
 * with a language code; the tokens after it are sorted by LanguageChecker into stream type, codec,
 * region, subtitle setting or commentary type, and the last token of each kind wins. Switching to
 * commentary audio ("ACOM") first snapshots the current audio and subtitle settings as "_back"
 * entries through Application.setSetting. restoreAudioSettings writes those entries back, and
 * clearBackupSettings removes the "_back" keys from the map. After an audio change,
 * applySubtitleForAudio realigns the subtitle keys and then reapplies streams or switches to the
 * MAIN_FEATURE state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;

public class StreamSettingsHandler extends unnamed.SettingsHandler {
	public StreamSettingsHandler() {
		super();
	}

	/**
	 * With "none", subtitles are switched off but the subtitle language keys still follow the
	 * current audio language when a text SDLG stream exists for it in the map's SREG region, and
	 * fall back to "eng" otherwise. Any other value is parsed as a language followed by tokens;
	 * e.g. "FRA_SCOM_CF" gives language "fra" and, if LanguageChecker treats SCOM as a stream type
	 * and CF as a region, sets SCOM=fra and SREG=CF with subSetting left at "NOR".
	 */
	public void applySubtitleSetting(final HashMap map, final String setting) {
		map.put("subsSet", "YES");
		map.put("lastStream", "subtitle");
		// Unless keepPreComOnchange is "YES", picking a subtitle discards the stored backup keys,
		// so a later restoreBackupSettings finds nothing to put back.
		if (!"YES".equals(map.get("keepPreComOnchange"))) {
			clearBackupSettings(map);
		}
		if (setting.equals("none")) {
			final String audioCode = (String)Application.getInstance().getSetting("audioSetting");
			final String language = (String)Application.getInstance().getSetting(audioCode);
			final String region = (String)map.get("SREG");
			final MainFeatureState state = Application.getInstance().getFeatureState("MAIN_FEATURE");
			map.put("subFlag", "false");
			map.put("subType", "SDLG");
			if (state.hasSubtitleStreamAndSubType("SDLG", "TXT", language, region, true)) {
				map.put("SCOM", language);
				map.put("SDLG", language);
				map.put("STRI", language);
				map.put("SREG", region);
				map.put("subSetting", "TXT");
			} else {
				map.put("SCOM", "eng");
				map.put("SDLG", "eng");
				map.put("STRI", "eng");
				map.put("SREG", region);
			}
		} else {
			// The first nextToken call throws NoSuchElementException when the setting string is
			// empty or made only of underscores.
			final StringTokenizer settings = new StringTokenizer(setting, "_", false);
			String settingType = "SDLG";
			String cur = "";
			String curSetting = "NOR";
			String curLanguage = settings.nextToken().toLowerCase();
			// This default region is derived from the language and is replaced only if a later
			// token is a known region.
			String newRegion = this.getRegionalLanguageCode(curLanguage);
			while (settings.hasMoreTokens()) {
				cur = settings.nextToken();
				if (LanguageChecker.getInstance().isStreamType(cur)) {
					settingType = cur;
				} else if (LanguageChecker.getInstance().isSubtitleSetting(cur)) {
					curSetting = cur;
				} else {
					// Tokens that match no known kind are skipped without effect.
					if (!LanguageChecker.getInstance().isRegion(cur)) {
						continue;
					}
					newRegion = cur;
				}
			}
			map.put("subFlag", "true");
			map.put("subSetting", curSetting);
			map.put("subType", settingType);
			map.put("SREG", newRegion);
			// The language is stored under the stream-type key itself, e.g. "STRI" -> "fra". SCOM
			// is mirrored only for SDLG, so a commentary or other type leaves the SCOM entry as it
			// was.
			map.put(settingType, curLanguage);
			if (settingType.equals("SDLG")) {
				map.put("SCOM", curLanguage);
			}
		}
	}

	/**
	 * Maps a three-letter language and the configured Region to a two-letter region code, ignoring
	 * case. "zho" depends only on whether the region is REGION_C. eng, por, spa and fra get one
	 * code in REGION_A and another in REGION_B or REGION_C; e.g. "ENG" under REGION_B gives "UK".
	 * Every other language or region, null included, gives "DM", which the stream finders below
	 * accept as matching any region.
	 */
	public String getRegionalLanguageCode(final String language) {
		if ("zho".equalsIgnoreCase(language)) {
			if (RegionConfig.getInstance().getRegion() == Region.REGION_C) {
				return "SM";
			}
			return "TM";
		} else {
			if (RegionConfig.getInstance().getRegion() == Region.REGION_A) {
				if ("eng".equalsIgnoreCase(language)) {
					return "US";
				}
				if ("por".equalsIgnoreCase(language)) {
					return "BP";
				}
				if ("spa".equalsIgnoreCase(language)) {
					return "LS";
				}
				if ("fra".equalsIgnoreCase(language)) {
					return "CF";
				}
			} else if (RegionConfig.getInstance().getRegion() == Region.REGION_B
					|| RegionConfig.getInstance().getRegion() == Region.REGION_C) {
				if ("eng".equalsIgnoreCase(language)) {
					return "UK";
				}
				if ("por".equalsIgnoreCase(language)) {
					return "PP";
				}
				if ("spa".equalsIgnoreCase(language)) {
					return "CS";
				}
				if ("fra".equalsIgnoreCase(language)) {
					return "PF";
				}
			}
			return "DM";
		}
	}

	/**
	 * Each language backup key is named after the backed-up type, so the type entry is removed
	 * first and its value builds the second key. E.g. audioSetting_back "ADLG" also removes
	 * "ADLG_back". A missing type yields the key "null_back".
	 */
	public void clearBackupSettings(final HashMap map) {
		String backupType = (String)map.remove("audioSetting_back");
		map.remove(new StringBuffer(String.valueOf(backupType)).append("_back").toString());
		map.remove("audioCodec_back");
		map.remove("AREG_back");
		backupType = (String)map.remove("subType_back");
		map.remove(new StringBuffer(String.valueOf(backupType)).append("_back").toString());
		map.remove("SREG_back");
		map.remove("subSetting_back");
		map.remove("subFlag_back");
	}

	/**
	 * Parses the setting like applySubtitleSetting, with codec defaulting to "AC3" and commentary
	 * type defaulting to null. It then writes the audio keys, pushes region and codec to
	 * Application and realigns the subtitles. audioSetting is read from Application before the map
	 * is changed, so it holds the previous audio type.
	 */
	public void applyAudioSetting(final HashMap map, final String setting) {
		final String audioSetting = (String)Application.getInstance().getSetting("audioSetting");
		final String audioLanguage = (String)Application.getInstance().getSetting(audioSetting);
		final MainFeatureState mainFeatureBase = Application.getInstance().getFeatureState("MAIN_FEATURE");
		final boolean sFlag = Application.getInstance().getSubtitleFlag();
		map.put("audioSet", "YES");
		map.put("lastStream", "audio");
		final StringTokenizer settings = new StringTokenizer(setting, "_", false);
		String settingType = "ADLG";
		String cur = "";
		String curLanguage = "";
		String commentaryType = null;
		String newRegion = null;
		String curAudioCodec = "AC3";
		curLanguage = settings.nextToken().toLowerCase();
		newRegion = this.getRegionalLanguageCode(curLanguage);
		while (settings.hasMoreTokens()) {
			cur = settings.nextToken();
			if (LanguageChecker.getInstance().isStreamType(cur)) {
				settingType = cur;
			} else if (LanguageChecker.getInstance().isAudioCodec(cur)) {
				curAudioCodec = cur;
			} else if (LanguageChecker.getInstance().isRegion(cur)) {
				newRegion = cur;
			} else {
				if (!LanguageChecker.getInstance().isCommentaryType(cur)) {
					continue;
				}
				commentaryType = cur;
			}
		}
		// The snapshot is taken only when entering commentary and before any audio key is written
		// here. backupAudioSettings itself does nothing if commentary is already active.
		if (settingType.equals("ACOM")) {
			this.backupAudioSettings();
		}
		map.put("audioSetting", settingType);
		map.put("COM_TYPE", commentaryType);
		// ACOM and ADLG, and both of their region keys, get the same language and region whatever
		// type was picked, so switching between dialogue and commentary keeps them aligned.
		map.put(settingType, curLanguage);
		map.put("ACOM", curLanguage);
		map.put("ACOM_AREG", newRegion);
		map.put("ADLG", curLanguage);
		map.put("ADLG_AREG", newRegion);
		Application.getInstance().setAudioRegion(newRegion);
		Application.getInstance().setAudioCodec(curAudioCodec);
		// When subtitles are off, every branch realigns them. With subtitles on, they are touched
		// only when leaving commentary while commentary subtitles (subType SCOM) are shown, so
		// those subtitles do not outlive the commentary audio.
		if (settingType.equals("ACOM")) {
			if (!sFlag) {
				this.applySubtitleForAudio(map, settingType, curLanguage, newRegion);
			}
		} else if ("ACOM".equals(audioSetting)) {
			if ("SCOM".equals(map.get("subType"))) {
				this.applySubtitleForAudio(map, settingType, curLanguage, newRegion);
			} else if (!sFlag) {
				this.applySubtitleForAudio(map, settingType, curLanguage, newRegion);
			}
		} else if (!sFlag) {
			this.applySubtitleForAudio(map, settingType, curLanguage, newRegion);
		}
		// Backups are cleared only when the new type is not commentary, and only after the
		// subtitle step above, which may read the backed-up values.
		if (!settingType.equals("ACOM")) {
			this.clearBackupSettings(map);
		}
	}

	/**
	 * Chooses subtitle keys for a new audio selection along three paths. The first two run when
	 * the last stream set was audio (as applyAudioSetting ensures) and split on whether
	 * Application's audioSetting is commentary. The third runs otherwise, and only when subtitles
	 * are off. Most outcomes set subFlag "false", so the subtitle language is prepared without
	 * turning subtitles on.
	 */
	private void applySubtitleForAudio(final HashMap map, final String settingType,
			final String curLanguage, final String newRegion) {
		final MainFeatureState state = Application.getInstance().getFeatureState("MAIN_FEATURE");
		if ("audio".equals(map.get("lastStream"))) {
			final String audioSetting = (String)Application.getInstance().getSetting("audioSetting");
			if ("ACOM".equals(audioSetting)) {
				final String audioLanguage = (String)Application.getInstance().getSetting(audioSetting);
				// The region tested for the commentary language is taken from the map's subtitle
				// region SREG.
				final String audioRegion = (String)map.get("SREG");
				// English commentary falls back on the backup taken before commentary started. If
				// the backed-up audio was also English, commentary subtitles use the backed-up
				// subtitle language; otherwise they use the backed-up audio language. E.g. backup
				// audio "fra" in "CF" with an SCOM fra/CF stream gives subType SCOM, SCOM=fra,
				// subFlag "true".
				if ("eng".equals(audioLanguage)) {
					final String backAudioS = (String)Application.getInstance().getSetting("audioSetting_back");
					String backAudioLanguage = (String)Application.getInstance()
							.getSetting(new StringBuffer(String.valueOf(backAudioS)).append("_back").toString());
					final String backAudioRegion = (String)Application.getInstance().getSetting("AREG_back");
					final String backSubS = (String)Application.getInstance().getSetting("subType_back");
					final String backSubL = (String)Application.getInstance()
							.getSetting(new StringBuffer(String.valueOf(backSubS)).append("_back").toString());
					final String backSubRegion = (String)Application.getInstance().getSetting("SREG_back");
					if ("eng".equals(backAudioLanguage)) {
						if (state.hasSubtitleStream("SCOM", backSubL, backSubRegion, true)) {
							map.put("subType", "SCOM");
							map.put("SCOM", backSubL);
							map.put("SREG", backSubRegion);
							map.put("subFlag", "true");
						} else {
							map.put("SCOM", "eng");
							map.put("SDLG", "eng");
							map.put("STRI", "eng");
							map.put("subFlag", "false");
						}
					} else if (state.hasSubtitleStream("SCOM", backAudioLanguage, backAudioRegion, true)) {
						map.put("subType", "SCOM");
						map.put("SCOM", backAudioLanguage);
						map.put("SREG", backAudioRegion);
						map.put("subFlag", "true");
					} else {
						map.put("SCOM", "eng");
						map.put("SDLG", "eng");
						map.put("STRI", "eng");
						map.put("subFlag", "false");
					}
				} else if (state.hasSubtitleStream("SCOM", audioLanguage, audioRegion, true)) {
					map.put("SCOM", audioLanguage);
					map.put("SDLG", audioLanguage);
					map.put("STRI", audioLanguage);
					map.put("SREG", audioRegion);
					map.put("subFlag", "false");
				} else {
					map.put("SCOM", "eng");
					map.put("SDLG", "eng");
					map.put("STRI", "eng");
					map.put("subFlag", "false");
				}
			} else {
				// Leaving commentary audio: commentary subtitles are replaced by dialogue
				// subtitles. A text SDLG stream in the new language and region is used if one
				// exists, else "eng".
				final String subType = (String)map.get("subType");
				Application.getInstance().getCurrentSubtitleLanguage();
				if ("SCOM".equals(subType)) {
					map.put("subType", "SDLG");
					if (state.hasSubtitleStreamAndSubType("SDLG", "TXT", curLanguage, newRegion, true)) {
						map.put("SCOM", curLanguage);
						map.put("SDLG", curLanguage);
						map.put("STRI", curLanguage);
						map.put("SREG", newRegion);
						map.put("subSetting", "TXT");
						map.put("subFlag", "false");
					} else {
						map.put("SCOM", "eng");
						map.put("SDLG", "eng");
						map.put("STRI", "eng");
						map.put("subFlag", "false");
					}
				} else if (!Application.getInstance().getSubtitleFlag()) {
					if (state.hasSubtitleStreamAndSubType("SDLG", "TXT", curLanguage, newRegion, true)) {
						map.put("SCOM", curLanguage);
						map.put("SDLG", curLanguage);
						map.put("STRI", curLanguage);
						map.put("SREG", newRegion);
						map.put("subSetting", "TXT");
						map.put("subFlag", "false");
					} else {
						map.put("SCOM", "eng");
						map.put("SDLG", "eng");
						map.put("STRI", "eng");
						map.put("subFlag", "false");
					}
				}
			}
		} else if (!Application.getInstance().getSubtitleFlag()) {
			// This path checks any SDLG stream in the language, without requiring the TXT subtype
			// as the paths above do.
			if (state.hasSubtitleStream("SDLG", curLanguage, newRegion, true)) {
				map.put("SCOM", curLanguage);
				map.put("SDLG", curLanguage);
				map.put("STRI", curLanguage);
				map.put("SREG", newRegion);
				map.put("subFlag", "false");
			} else {
				map.put("SCOM", "eng");
				map.put("SDLG", "eng");
				map.put("STRI", "eng");
				map.put("subFlag", "false");
			}
		}
		// Stream selection is refreshed in place when already in MAIN_FEATURE; otherwise entering
		// that state is left to drive it.
		if (Application.getInstance().getCurrentState().getStateName().equals("MAIN_FEATURE")) {
			Application.getInstance().reapplyStreams();
		} else {
			Application.getInstance().setState("MAIN_FEATURE");
		}
		// This override is applied after the state change above. It can only match when called
		// from applyAudioSetting, since applyCommentarySettings always passes "SCOM".
		if ("YES".equals(map.get("turnOffSubsWithDESAudio")) && "ADES".equals(settingType)) {
			map.put("subFlag", "false");
		}
	}

	/**
	 * Similar to applyAudioSetting, but for a saved preference. It does not call
	 * backupAudioSettings; instead it stores the previous audio type through Application and keeps
	 * the subtitle backups in the map itself. It also restores earlier subtitle backups when
	 * subtitles are off.
	 */
	public void applyAudioPreference(final HashMap map, final String setting) {
		final String audioS = (String)Application.getInstance().getSetting("audioSetting");
		final String audioL = (String)Application.getInstance().getSetting(audioS);
		final MainFeatureState mainFeatureBase = Application.getInstance().getFeatureState("MAIN_FEATURE");
		map.put("audioSet", "YES");
		map.put("lastStream", "audio");
		final StringTokenizer settings = new StringTokenizer(setting, "_", false);
		String settingType = "ADLG";
		String cur = "";
		String language = "";
		String commentaryType = null;
		String curAudioCodec = "AC3";
		String curAudioRegion = null;
		language = settings.nextToken().toLowerCase();
		curAudioRegion = this.getRegionalLanguageCode(language);
		while (settings.hasMoreTokens()) {
			cur = settings.nextToken();
			if (LanguageChecker.getInstance().isStreamType(cur)) {
				settingType = cur;
			} else if (LanguageChecker.getInstance().isAudioCodec(cur)) {
				curAudioCodec = cur;
			} else if (LanguageChecker.getInstance().isRegion(cur)) {
				curAudioRegion = cur;
			} else {
				if (!LanguageChecker.getInstance().isCommentaryType(cur)) {
					continue;
				}
				commentaryType = cur;
			}
		}
		map.put("audioSetting", settingType);
		map.put("COM_TYPE", commentaryType);
		map.put(settingType, language);
		// subType must already be in the map, as its value is dereferenced directly. Picking
		// non-English, non-commentary audio while commentary subtitles are active turns subtitles
		// off and points them at the audio language, unless saveComm is "YES".
		if (!language.equals("eng") && ((String)map.get("subType")).equals("SCOM") && !settingType.equals("ACOM")
				&& !"YES".equals(map.get("saveComm"))) {
			map.put("subFlag", "false");
			map.put("SDLG", language);
			map.put("SCOM", language);
			map.put("STRI", language);
		}
		// Commentary picks leave the dialogue language and both region keys unchanged.
		if (!settingType.equals("ACOM")) {
			map.put("ACOM", language);
			map.put("ACOM_AREG", curAudioRegion);
			map.put("ADLG", language);
			map.put("ADLG_AREG", curAudioRegion);
		}
		final boolean sFlag = Application.getInstance().getSubtitleFlag();
		if (!sFlag) {
			// Passing false keeps lastStream at "audio" while the previous subtitle backup is put
			// back.
			this.restoreBackupSettings(false, map);
		}
		boolean subsOrig = false;
		if (!"YES".equals(map.get("resetSubsOff"))) {
			if (settingType.equals("ACOM")) {
				// These values are read before the commentary changes below, so the backup written
				// at the end holds the pre-commentary subtitle state.
				final String subType = (String)map.get("subType");
				final String subFlag = (String)map.get("subFlag");
				final String subLanguage = Application.getInstance().getCurrentSubtitleLanguage();
				final String subRegion = (String)map.get("SREG");
				// Recording the previous type only when it is not commentary keeps the original
				// dialogue type across repeated commentary picks.
				if (!"ACOM".equals(audioS)) {
					Application.getInstance().setSetting("audioSetting_back", audioS);
				}
				// audioL is the language of the previous audio type and must be non-null here.
				// When it is not English and an SCOM stream exists for it in SREG, commentary
				// subtitles in that language are switched on.
				if (!audioL.equals("eng")) {
					if (!subsOrig && mainFeatureBase.hasSubtitleStream("SCOM", audioL, subRegion, true)) {
						map.put("subType", "SCOM");
						map.put("SCOM", audioL);
						map.put("subFlag", "true");
						subsOrig = true;
					}
				}
				// With subtitles already on, the current subtitle language is tried as a
				// commentary subtitle through the three-argument stream check.
				if (sFlag && !subsOrig && mainFeatureBase.hasSubtitleStream("SCOM", subLanguage, subRegion)) {
					map.put("subType", "SCOM");
					map.put("SCOM", subLanguage);
					subsOrig = true;
				}
				if ("TXT".equals(map.get("subSetting"))) {
					map.put("subFlag", "true");
				}
				// The backup is written only if subtitles were off or commentary subtitles were
				// chosen. A subSetting other than "SDH" is saved and reset to "NOR"; "SDH" is
				// saved and kept.
				if (!sFlag || subsOrig) {
					map.put("subType_back", subType);
					map.put("subFlag_back", subFlag);
					if ("YES".equals(map.get("keepPreComOnchange"))) {
						map.put("lang_back", subLanguage);
						map.put("lang_reg_back", subRegion);
					}
					if (!((String)map.get("subSetting")).equals("SDH")) {
						final String backupTmpSetting = (String)map.get("subSetting");
						map.put("subSetting", "NOR");
						map.put("subSetting_back", backupTmpSetting);
					} else {
						map.put("subSetting_back", (String)map.get("subSetting"));
					}
				}
			} else if (!sFlag && "SCOM".equals((String)map.get("subType"))) {
				final String newSubLanguage = Application.getInstance().getCurrentSubtitleLanguage();
				map.put("subType", "SDLG");
				map.put("SDLG", newSubLanguage);
			}
		}
		if ("YES".equals(map.get("turnOffSubsWithDESAudio")) && "ADES".equals(settingType)) {
			map.put("subFlag", "false");
		}
		Application.getInstance().setAudioRegion(curAudioRegion);
		Application.getInstance().setAudioCodec(curAudioCodec);
	}

	/**
	 * Removes every subtitle backup key from the map, then re-applies the ones that exist. The
	 * backed-up language and region are restored only with keepPreComOnchange "YES" and both
	 * values present. For the flag: with English dialogue audio or saveComm "YES", a current SCOM
	 * subtitle forces subFlag "true" (English dialogue only), and otherwise the saved flag is
	 * restored. Without those, the saved flag is kept only under keepPreComOnchange, else
	 * subtitles go off.
	 */
	protected void restoreBackupSettings(final boolean lastStreamSubtitleSet, final HashMap map) {
		final String sType = (String)map.remove("subType_back");
		final String sSetting = (String)map.remove("subSetting_back");
		final String sFlag = (String)map.remove("subFlag_back");
		final String newSubLanguage = (String)map.remove("lang_back");
		final String newSubLanguageReg = (String)map.remove("lang_reg_back");
		if (sType != null) {
			map.put("subType", sType);
			if (lastStreamSubtitleSet) {
				map.put("lastStream", "subtitle");
			}
			if ("YES".equals(map.get("keepPreComOnchange")) && newSubLanguage != null && newSubLanguageReg != null) {
				map.put(sType, newSubLanguage);
				map.put("SREG", newSubLanguageReg);
			}
		}
		if (sSetting != null) {
			map.put("subSetting", sSetting);
		}
		final String audioCode = Application.getInstance().getActiveAudioSetting();
		final String audioLanguage = (String)map.get(audioCode);
		if (sFlag != null) {
			if (("ADLG".equals(audioCode) && "eng".equals(audioLanguage)) || "YES".equals(map.get("saveComm"))) {
				final MainFeatureState state = Application.getInstance().getFeatureState("MAIN_FEATURE");
				if (state != null && state.getCurrentSubtitleObject() != null
						&& "SCOM".equals(state.getCurrentSubtitleObject().streamType)) {
					if ("ADLG".equals(audioCode) && "eng".equals(audioLanguage)) {
						map.put("subFlag", "true");
						// sSetting is null here when no subSetting backup existed, so that null is
						// stored.
						map.put("subSetting", sSetting);
					}
				} else {
					map.put("subFlag", sFlag);
				}
			} else if ("YES".equals(map.get("keepPreComOnchange"))) {
				map.put("subFlag", sFlag);
			} else {
				map.put("subFlag", "false");
			}
		}
	}

	/**
	 * Copies the commentary snapshot from Application back into the live audio and subtitle
	 * settings. Without an audio backup, only audioSetting is reset to "ADLG". The map's backup
	 * keys are cleared in both cases.
	 */
	public void restoreAudioSettings(final HashMap map) {
		final String backupAudioSetting = (String)Application.getInstance().getSetting("audioSetting_back");
		final String backupAudioLanguage = (String)Application.getInstance()
				.getSetting(new StringBuffer(String.valueOf(backupAudioSetting)).append("_back").toString());
		final String backupAudioCodec = (String)Application.getInstance().getSetting("audioCodec_back");
		final String backupAudioRegion = (String)Application.getInstance().getSetting("AREG_back");
		final String backupSubtitleSetting = (String)Application.getInstance().getSetting("subType_back");
		final String backupSubtitleLanguage = (String)Application.getInstance()
				.getSetting(new StringBuffer(String.valueOf(backupSubtitleSetting)).append("_back").toString());
		final String backupSubtitleRegion = (String)Application.getInstance().getSetting("SREG_back");
		final String backupSubtitleSettingStr = (String)Application.getInstance().getSetting("subSetting_back");
		final String backupSubtitleFlag = (String)Application.getInstance().getSetting("subFlag_back");
		if (backupAudioSetting == null) {
			Application.getInstance().setSetting("audioSetting", "ADLG");
		} else {
			Application.getInstance().setSetting("audioSetting", backupAudioSetting);
			Application.getInstance().setSetting(backupAudioSetting, backupAudioLanguage);
			Application.getInstance().setSetting("audioCodec", backupAudioCodec);
			Application.getInstance().setSetting("AREG", backupAudioRegion);
			Application.getInstance().setSetting("subType", backupSubtitleSetting);
			Application.getInstance().setSetting(backupSubtitleSetting, backupSubtitleLanguage);
			Application.getInstance().setSetting("SREG", backupSubtitleRegion);
			Application.getInstance().setSetting("subSetting", backupSubtitleSettingStr);
			Application.getInstance().setSetting("subFlag", backupSubtitleFlag);
		}
		this.clearBackupSettings(map);
	}

	/**
	 * With commentary already active, only a dialogue subtitle type triggers realignment.
	 * Otherwise the current settings are snapshotted and audio switches to commentary, keeping the
	 * current language, region and codec. The subtitle language passed on is the current subtitle
	 * language when subtitles are on, else the audio language. lastStream is not set here, so
	 * applySubtitleForAudio's path depends on the previous selection.
	 */
	public void applyCommentarySettings(final HashMap map, final String commentaryType) {
		final String sType = (String)map.get("subType");
		final String sLang = Application.getInstance().getCurrentSubtitleLanguage();
		final String sReg = (String)map.get("SREG");
		final boolean sFlag = Application.getInstance().getSubtitleFlag();
		final String tmpSubFlag = (String)map.get("subFlag");
		final MainFeatureState state = Application.getInstance().getFeatureState("MAIN_FEATURE");
		final String audioSetting = Application.getInstance().getActiveAudioSetting();
		final String audioLang = (String)map.get(audioSetting);
		final String audioCodec = Application.getInstance().getCurrentAudioCodec();
		final String audioReg = Application.getInstance().getCurrentAudioRegion();
		final String audioCommentary = Application.getInstance().getCurrentCommentaryType();
		final String settingType = (String)map.get("subSetting");
		if ("ACOM".equals(audioSetting)) {
			if ("SDLG".equals(sType)) {
				if (sFlag) {
					this.applySubtitleForAudio(map, "SCOM", sLang, sReg);
				} else {
					this.applySubtitleForAudio(map, "SCOM", audioLang, sReg);
				}
			}
		} else {
			this.backupAudioSettings();
			map.put("audioSetting", "ACOM");
			map.put("COM_TYPE", commentaryType);
			final String newCommentaryType = this.buildCommentaryCode(audioLang, "ACOM", audioReg, commentaryType);
			map.put("ACOM", audioLang);
			map.put("ACOM_AREG", audioReg);
			map.put("ADLG", audioLang);
			map.put("ADLG_AREG", audioReg);
			Application.getInstance().setAudioRegion(audioReg);
			Application.getInstance().setAudioCodec(audioCodec);
			if (sFlag) {
				this.applySubtitleForAudio(map, "SCOM", sLang, sReg);
			} else {
				this.applySubtitleForAudio(map, "SCOM", audioLang, sReg);
			}
		}
	}

	private String buildCommentaryCode(final String curAudioLang, final String audioCodeType, final String audioCodeReg,
			final String commentaryType) {
		return null;
	}

	/**
	 * Writes the live audio and subtitle settings through Application under "_back" names. Each
	 * language goes under its type plus "_back", e.g. "ADLG_back"; a null subtitle type gives
	 * "null_back". It is skipped while commentary is active, so the first pre-commentary snapshot
	 * survives.
	 */
	private void backupAudioSettings() {
		final String audioCodeType = Application.getInstance().getActiveAudioSetting();
		if (!"ACOM".equals(audioCodeType)) {
			final String audioCodeLang = (String)Application.getInstance().getSetting(audioCodeType);
			final String audioCodecType = Application.getInstance().getCurrentAudioCodec();
			final String audioCodecReg = Application.getInstance().getCurrentAudioRegion();
			final String subSetType = (String)Application.getInstance().getSetting("subType");
			final String subSetLanguage = Application.getInstance().getCurrentSubtitleLanguage();
			final String subSetRegion = (String)Application.getInstance().getSetting("SREG");
			final String subSetSetting = (String)Application.getInstance().getSetting("subSetting");
			final String subSetFlag = (String)Application.getInstance().getSetting("subFlag");
			Application.getInstance().setSetting("audioSetting_back", audioCodeType);
			Application.getInstance().setSetting(new StringBuffer(String.valueOf(audioCodeType)).append("_back").toString(),
					audioCodeLang);
			Application.getInstance().setSetting("audioCodec_back", audioCodecType);
			Application.getInstance().setSetting("AREG_back", audioCodecReg);
			Application.getInstance().setSetting("subType_back", subSetType);
			Application.getInstance().setSetting(new StringBuffer(String.valueOf(subSetType)).append("_back").toString(),
					subSetLanguage);
			Application.getInstance().setSetting("SREG_back", subSetRegion);
			Application.getInstance().setSetting("subSetting_back", subSetSetting);
			Application.getInstance().setSetting("subFlag_back", subSetFlag);
		}
	}

	/**
	 * Only when subtitles are on or altFlag is set, it collects the SubtitleStream entries whose
	 * language is map[subType] and whose type is subType. A setting must match subSetting, except
	 * that "NOR" also accepts "TXT". The first candidate in list order whose region equals SREG,
	 * or where either side is "DM", is returned. SREG must be non-null once any candidate exists.
	 * Otherwise the first stream named "none" is returned, or null if there is none.
	 */
	public SubtitleStream findMatchingSubtitle(final ArrayList streams, final boolean altFlag,
			final HashMap map) {
		final String subtitleStreamSetting = (String)map.get("subSetting");
		final String curSubtitleStreamType = (String)map.get("subType");
		final String lang = (String)map.get(curSubtitleStreamType);
		final Iterator it = streams.iterator();
		if (Application.getInstance().getSubtitleFlag() || altFlag) {
			final LinkedList<SubtitleStream> possibleStreams = new LinkedList<SubtitleStream>();
			while (it.hasNext()) {
				final Object s = it.next();
				if (s instanceof SubtitleStream) {
					final SubtitleStream subLoop = (SubtitleStream)s;
					if (subLoop.language.equals(lang) && subLoop.streamType.equals(curSubtitleStreamType)) {
						if (subLoop.subtitleStreamSetting.equals(subtitleStreamSetting)) {
							possibleStreams.add(subLoop);
						} else if ("NOR".equals(subtitleStreamSetting)
								&& "TXT".equals(subLoop.subtitleStreamSetting)) {
							possibleStreams.add(subLoop);
						}
					}
				}
			}
			if (possibleStreams.size() > 0) {
				final Iterator<SubtitleStream> possibleIterator = possibleStreams.iterator();
				final String bestRegion = (String)map.get("SREG");
				while (possibleIterator.hasNext()) {
					final SubtitleStream cur = possibleIterator.next();
					if (bestRegion.equals(cur.streamLanguageRegion) || "DM".equals(cur.streamLanguageRegion)
							|| "DM".equals(bestRegion)) {
						return cur;
					}
				}
			}
		}
		final Iterator streamIterator = streams.iterator();
		while (streamIterator.hasNext()) {
			final Object s = streamIterator.next();
			if (s instanceof SubtitleStream) {
				final SubtitleStream subLoop = (SubtitleStream)s;
				if (subLoop.name.equals("none")) {
					return subLoop;
				}
				continue;
			}
		}
		return null;
	}

	/**
	 * Scores each AudioStream out of 15, returns early on a perfect 15, and keeps the earlier
	 * stream on ties. Without a region match the best is 6+4+1+1=12, without type 11 and without
	 * language 9. So the 13 threshold means language, type and region must all match, with codec
	 * and commentary only breaking ties. A null list gives null.
	 */
	public AudioStream findBestAudioStream(final ArrayList streams, final HashMap map) {
		AudioStream current = null;
		final String type = Application.getInstance().getActiveAudioSetting();
		final String lang = (String)map.get(type);
		final String audioCodec = Application.getInstance().getCurrentAudioCodec();
		final String audioRegion = Application.getInstance().getCurrentAudioRegion();
		final String commentaryType = Application.getInstance().getCurrentCommentaryType();
		int bestScore = -1;
		int score = 0;
		AudioStream bestStream = null;
		if (streams == null) {
			return bestStream;
		}
		final Iterator it = streams.iterator();
		while (it.hasNext()) {
			final Object s = it.next();
			if (s instanceof AudioStream) {
				current = (AudioStream)s;
				// weights: language 6, stream type 4, region 3, codec 1, commentary 1
				score = 0;
				if (current.language.equals(lang)) {
					score += 6;
				}
				if (current.streamType.equals(type)) {
					score += 4;
				}
				// A stream marked "DM", or a "DM" current region, counts as a region match.
				if ("DM".equals(current.streamLanguageRegion) || current.streamLanguageRegion.equals(audioRegion)
						|| "DM".equals(audioRegion)) {
					++score;
					++score;
					++score;
				}
				if (current.audioCodecType.equals(audioCodec)) {
					++score;
				}
				// The commentary point is also given when either side has no commentary type.
				if (current.commentaryType == null || commentaryType == null
						|| current.commentaryType.equals(commentaryType)) {
					++score;
				}
				if (score > bestScore) {
					bestScore = score;
					bestStream = current;
					if (bestScore == 15) {
						break;
					}
					continue;
				}
			}
		}
		if (bestScore >= 13) {
			return bestStream;
		}
		return null;
	}
}
