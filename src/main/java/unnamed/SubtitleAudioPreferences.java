/*
 * Turns the user's subtitle and audio choices into entries of a shared HashMap of settings, and
 * later uses those entries to pick streams. Selection strings are split on "_": the first token is
 * the language, and LanguageChecker sorts each later token into stream type, subtitle setting,
 * codec, region or commentary type. Choosing the ACOM audio setting saves the subtitle state under
 * "_back" keys, and restoreSubtitleSetting consumes those keys when called from
 * restoreAudioSetting or from a later audio choice. findSubtitleStream and findAudioStream then
 * match stream lists against these entries and PlayerController's values.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;

public class SubtitleAudioPreferences extends SettingsHandler {


    public void applySubtitleSetting(HashMap params, String userSelection) {
        params.put("subsSet", "YES");
        if (!"YES".equals(params.get("keepPreComOnchange"))) {
            clearBackups(params);
        }
        // userSelection must not be null. Only the exact string "none" turns subtitles off, and in
        // that case the language entries and SREG are left as they were.
        if (userSelection.equals("none")) {
            params.put("subFlag", "false");
            params.put("subType", "SDLG");
        } else {
            params.put("lastStream", "subtitle");
            StringTokenizer tokenizer = new StringTokenizer(userSelection, "_", false);
            String languageType = "SDLG";
            String captionType = "";
            String subtitleSetting = "NOR";
            // A selection that is empty or made only of "_" makes this nextToken throw
            // NoSuchElementException. The default region comes from the lower-cased language, and
            // a region token later in the string can replace it.
            String languageCode = tokenizer.nextToken().toLowerCase();
            String regionCode = getRegionCode(languageCode);
            while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
                // The checks run in this order, so a token accepted by several tests counts as a
                // stream type. Unrecognised tokens are ignored, and a later token of the same kind
                // replaces an earlier one. For example, if SCOM passes isStreamType and SDH passes
                // isSubtitleSetting, "Eng_SCOM_SDH" stores subType SCOM, subSetting SDH and SCOM =
                // eng.
                if (LanguageChecker.getInstance().isStreamType(token))
                    languageType = token;
                else if (LanguageChecker.getInstance().isSubtitleSetting(token)) {
                    subtitleSetting = token;
                } else if (LanguageChecker.getInstance().isRegionCode(token)) {
                    regionCode = token;
                }
            }
            params.put("subFlag", "true");
            params.put("subSetting", subtitleSetting);
            params.put("subType", languageType);
            params.put("SREG", regionCode);
            // The language is stored under the key named by the stream type; for SDLG it is also
            // copied to SCOM.
            params.put(languageType, languageCode);
            if (languageType.equals("SDLG")) {
                params.put("SCOM", languageCode);
            }
        }
    }

    /**
     * zho is decided before the region blocks: REGION_C gives SM and any other region gives TM.
     * Otherwise eng, por, spa and fra map to region-specific codes, compared case-insensitively,
     * so "POR" under REGION_B gives PP. Other languages or regions fall back to DM.
     */
    public String getRegionCode(String language) {
        if ("zho".equalsIgnoreCase(language)) {
            if (LanguageSettings.getInstance().getRegion() == Region.REGION_C)
                return "SM";
            else
                return "TM";
        }
        if (LanguageSettings.getInstance().getRegion() == Region.REGION_A) {
            if ("eng".equalsIgnoreCase(language))
                return "US";
            if ("por".equalsIgnoreCase(language))
                return "BP";
            if ("spa".equalsIgnoreCase(language))
                return "LS";
            if ("fra".equalsIgnoreCase(language))
                return "CF";
        }
        else if (LanguageSettings.getInstance().getRegion() == Region.REGION_B || LanguageSettings.getInstance().getRegion() == Region.REGION_C) {
            if ("eng".equalsIgnoreCase(language))
                return "UK";
            if ("por".equalsIgnoreCase(language))
                return "PP";
            if ("spa".equalsIgnoreCase(language))
                return "CS";
            if ("fra".equalsIgnoreCase(language))
                return "PF";
        }
        return "DM";
    }

    /**
     * Only these three backups are dropped; lang_back, lang_reg_back and audioSetting_back are
     * left in place.
     */
    public void clearBackups(HashMap params) {
        params.remove("subType_back");
        params.remove("subSetting_back");
        params.remove("subFlag_back");
    }

    public void applyAudioSetting(HashMap params, String userSelection) {
        // This is read before anything is written, so it holds the setting in force before this
        // selection.
        String prevAudioSetting = (String) PlayerController.getInstance().getSetting("audioSetting");
        params.put("audioSet", "YES");
        params.put("lastStream", "audio");
        StringTokenizer tokenizer = new StringTokenizer(userSelection, "_", false);
        String audioSetting = "ADLG";
        String COM_TYPE = "";
        String audioCodec = "AC3";
        // The defaults are the ADLG stream type, the AC3 codec and no commentary type, and a
        // matching token replaces each one.
        String audioLanguage = tokenizer.nextToken().toLowerCase();
        String commentaryType = null;
        String regionCode = getRegionCode(audioLanguage);
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            if (LanguageChecker.getInstance().isStreamType(token))
                audioSetting = token;
            else if (LanguageChecker.getInstance().isAudioCodec(token)) {
                audioCodec = token;
            } else if (LanguageChecker.getInstance().isRegionCode(token))
                regionCode = token;
            else if (LanguageChecker.getInstance().isCommentaryType(token)) {
                commentaryType = token;
            }
        }
        params.put("audioSetting", audioSetting);
        // commentaryType can be null here, and HashMap accepts null values.
        params.put("COM_TYPE", commentaryType);
        params.put(audioSetting, audioLanguage);
        // params must already hold subType, or this throws NullPointerException. A non-eng
        // language chosen while SCOM subtitles are set, outside ACOM and without saveComm YES,
        // turns subtitles off and points SDLG, SCOM and STRI at the audio language. Choosing fra,
        // for example, stores fra in all three.
        if (!audioLanguage.equals("eng") && params.get("subType").equals("SCOM") && !audioSetting.equals("ACOM") && !"YES".equals(params.get("saveComm"))) {
            params.put("subFlag", "false");
            params.put("SDLG", audioLanguage);
            params.put("SCOM", audioLanguage);
            params.put("STRI", audioLanguage);
        }
        // Any non-ACOM choice also updates the ACOM language and region, so they follow the last
        // non-ACOM selection.
        if (!audioSetting.equals("ACOM")) {
            params.put("ACOM", audioLanguage);
            params.put("ACOM_AREG", regionCode);
            params.put("ADLG", audioLanguage);
            params.put("ADLG_AREG", regionCode);
        }
        if (!PlayerController.getInstance().getSubtitleFlag()) {
            // lastStreamFlag false keeps lastStream at "audio", as set above.
            restoreSubtitleSetting(false, params);
        }
        // resetSubsOff YES skips every subtitle backup and switch below.
        if (!"YES".equals(params.get("resetSubsOff"))) {
            if (audioSetting.equals("ACOM")) {
                String params_subType = (String) params.get("subType");
                String params_subFlag = (String) params.get("subFlag");
                String params_lang = PlayerController.getInstance().getSubtitleLanguage();
                String params_lang_reg = (String) params.get("SREG");
                // This is saved only when coming from a non-ACOM setting, so choosing ACOM twice
                // keeps the setting from before the first time.
                if (!"ACOM".equals(prevAudioSetting)) {
                    PlayerController.getInstance().putSetting("audioSetting_back", prevAudioSetting);
                }
                if ("TXT".equals(params.get("subSetting"))) {
                    // params_subFlag was read above, so subFlag_back keeps the value from before
                    // this forced true.
                    params.put("subFlag", "true");
                }
                if (!PlayerController.getInstance().getSubtitleFlag()) {
                    params.put("subType_back", params_subType);
                    params.put("subFlag_back", params_subFlag);
                }
                if ("YES".equals(params.get("keepPreComOnchange")) && !PlayerController.getInstance().getSubtitleFlag()) {
                    params.put("lang_back", params_lang);
                    params.put("lang_reg_back", params_lang_reg);
                }
                // subSetting must be present here. A non-SDH setting is backed up and reset to
                // NOR, while SDH stays in place but is still backed up; both happen only while the
                // subtitle flag is off.
                if (!params.get("subSetting").equals("SDH")) {
                    String params_subSetting = (String) params.get("subSetting");
                    if (!PlayerController.getInstance().getSubtitleFlag()) {
                        params.put("subSetting", "NOR");
                        params.put("subSetting_back", params_subSetting);
                    }
                }
                else if (!PlayerController.getInstance().getSubtitleFlag()) {
                    params.put("subSetting_back", (String) params.get("subSetting"));
                }
            }
            else if (!PlayerController.getInstance().getSubtitleFlag() && "SCOM".equals((String) params.get("subType"))) {
                // For a non-ACOM choice with SCOM subtitles while the subtitle flag is off, the
                // type becomes SDLG with the current subtitle language.
                String params_lang = PlayerController.getInstance().getSubtitleLanguage();
                params.put("subType", "SDLG");
                params.put("SDLG", params_lang);
            }
        }
        if ("YES".equals(params.get("turnOffSubsWithDESAudio")) && "ADES".equals(audioSetting)) {
            params.put("subFlag", "false");
        }
        // The region and codec reach PlayerController only after all the params changes are done.
        PlayerController.getInstance().setAudioRegion(regionCode);
        PlayerController.getInstance().setAudioCodec(audioCodec);
    }

    protected void restoreSubtitleSetting(boolean lastStreamFlag, HashMap params) {
        // All five backups are removed whether or not they are used, so each backup is restored at
        // most once.
        String params_subType = (String) params.remove("subType_back");
        String params_subSetting = (String) params.remove("subSetting_back");
        String params_subFlag = (String) params.remove("subFlag_back");
        String params_lang = (String) params.remove("lang_back");
        String params_lang_reg = (String) params.remove("lang_reg_back");
        if (params_subType != null) {
            params.put("subType", params_subType);
            if (lastStreamFlag) {
                params.put("lastStream", "subtitle");
            }
            if ("YES".equals(params.get("keepPreComOnchange")) && params_lang != null && params_lang_reg != null) {
                params.put(params_subType, params_lang);
                params.put("SREG", params_lang_reg);
            }
        }
        if (params_subSetting != null) {
            params.put("subSetting", params_subSetting);
        }
        String audioType = PlayerController.getInstance().getAudioType();
        String audioLang = (String) params.get(audioType);
        if (params_subFlag != null) {
            // This covers audio set to ADLG in eng, or saveComm YES. If the MAIN_FEATURE state is
            // currently showing an SCOM subtitle stream, only the ADLG-eng case turns subtitles
            // on, and it stores the subSetting backup even if that backup was null; otherwise the
            // backed-up flag returns. Outside this case, the flag is restored only when
            // keepPreComOnchange is YES, and subtitles are turned off otherwise.
            if (("ADLG".equals(audioType) && "eng".equals(audioLang)) || "YES".equals(params.get("saveComm"))) {
                // MAIN_FEATURE is the name GameFlowSetup gives its MainFeatureState.
                FeatureState mainFeatureState = PlayerController.getInstance().getState("MAIN_FEATURE");
                if ((mainFeatureState != null) && (mainFeatureState.getCurrentSubtitleObject() != null) && ("SCOM".equals(mainFeatureState.getCurrentSubtitleObject().streamType))) {
                    if ("ADLG".equals(audioType) && "eng".equals(audioLang)) {
                        params.put("subFlag", "true");
                        params.put("subSetting", params_subSetting);
                    }
                }
                else {
                    params.put("subFlag", params_subFlag);
                }
            }
            else if ("YES".equals(params.get("keepPreComOnchange")))
                params.put("subFlag", params_subFlag);
            else
                params.put("subFlag", "false");
        }
    }

    public void restoreAudioSetting(HashMap params) {
        // Without a saved setting, audio goes back to ADLG.
        String prevAudioSetting = (String) params.remove("audioSetting_back");
        if (prevAudioSetting == null) {
            PlayerController.getInstance().putSetting("audioSetting", "ADLG");
        }
        else {
            PlayerController.getInstance().putSetting("audioSetting", prevAudioSetting);
        }
        if (!PlayerController.getInstance().getSubtitleFlag()) {
            restoreSubtitleSetting(true, params);
        }
        // The ACOM entries are reset from PlayerController's commentary language and region after
        // the subtitle restore.
        params.put("ACOM", PlayerController.getInstance().getCommentaryLanguage());
        params.put("ACOM_AREG", PlayerController.getInstance().getCommentaryRegion());
    }

    public SubtitleStream findSubtitleStream(ArrayList subtitles, boolean allowAutoSearch, HashMap params) {
        SubtitleStream subTarget = null;
        String subtitleSetting = (String) params.get("subSetting");
        String subtitleType = (String) params.get("subType");
        String subtitleLang = (String) params.get(subtitleType);
        Iterator it = subtitles.iterator();
        // The matching pass runs only when the subtitle flag is on or allowAutoSearch is true;
        // otherwise only a "none" stream can be returned.
        if ((PlayerController.getInstance().getSubtitleFlag()) || (allowAutoSearch)) {
            LinkedList subTargetList = new LinkedList();
            for (Object o; it.hasNext(); ) {
                o = it.next();
                if ((o instanceof SubtitleStream)) {
                    SubtitleStream sStream = (SubtitleStream)o;
                    if ((sStream.language.equals(subtitleLang)) && (sStream.streamType.equals(subtitleType))) {
                        // A stream matches on language, type and setting, and a NOR request also
                        // accepts TXT streams.
                        if ((sStream.subtitleStreamSetting.equals(subtitleSetting)) || (("NOR".equals(subtitleSetting)) && ("TXT".equals(sStream.subtitleStreamSetting)))) {
                            subTargetList.add(sStream);
                        }
                    }
                }
            }
            if (subTargetList.size() > 0) {
                Iterator targetIterator = subTargetList.iterator();
                String params_SREG = (String)params.get("SREG");
                while (targetIterator.hasNext()) {
                    SubtitleStream subStream = (SubtitleStream)targetIterator.next();
                    // The first candidate wins if its region equals SREG or either side is DM.
                    // With SREG UK and candidates US then DM, the DM stream is returned. SREG must
                    // be set once any candidate exists.
                    if ((params_SREG.equals(subStream.streamLanguageRegion)) || ("DM".equals(subStream.streamLanguageRegion)) || ("DM".equals(params_SREG))) {
                        subTarget = subStream;
                        return subTarget;
                    }
                }
            }

        }

        it = subtitles.iterator();
        // As a fallback, the first stream named "none" is returned, or null if there is none.
        while (it.hasNext()) {
            SubtitleStream subStream;
            Object subject = it.next();
            if ((subject instanceof SubtitleStream)) {
                subStream = (SubtitleStream)subject;
                if (subStream.name.equals("none")) {
                    subTarget = subStream;
                    break;
                }
            }
        }
        return subTarget;
    }

    public AudioStreamInfo findAudioStream(ArrayList audioStreams, HashMap params) {
        String audioType = PlayerController.getInstance().getAudioType();
        String audioLang = (String)params.get(audioType);
        String audioCodec = PlayerController.getInstance().getAudioCodec();
        String audioRegion = PlayerController.getInstance().getCommentaryRegion();
        String audioComType = PlayerController.getInstance().getCommentaryType();
        Iterator streamIterator = audioStreams.iterator();
        // Scores are language 6, type 4, region 3, codec 1 and commentary type 1, for at most 15.
        // Since 15 - 3 = 12 is below the threshold of 13, a stream must match language, type and
        // region; codec and commentary type only raise the score among such streams.
        int bestScore = -1;
        int score = 0;
        AudioStreamInfo targetStream = null;

        while (streamIterator.hasNext()) {
            score = 0;
            AudioStreamInfo tempStream;
            Object stream;
            if ((stream = streamIterator.next()) instanceof AudioStreamInfo) {
                tempStream = (AudioStreamInfo)stream;
            }
            else
            {
                continue;
            }

            if (tempStream.language.equals(audioLang))
                score += 6;
            if (tempStream.streamType.equals(audioType))
                score += 4;
            if ((("DM".equals(tempStream.streamLanguageRegion)) || (tempStream.streamLanguageRegion.equals(audioRegion)) || ("DM".equals(audioRegion)))) {
                score += 3;
            }
            if (tempStream.audioCodecType.equals(audioCodec)) {
                score += 1;
            }
            if ((tempStream.commentaryType == null) || (audioComType == null) || (tempStream.commentaryType.equals(audioComType))) {
                score += 1;
            }

            // The strict > keeps the earliest of equally scored streams, and a perfect 15 stops
            // the scan.
            if (score > bestScore) {
                bestScore = score;
                targetStream = tempStream;
                if (bestScore == 15) {
                    break;
                }
            }
        }
        // Below 13 no stream is returned, even if some stream scored.
        return bestScore < 13 ? null : targetStream;
    }
}
