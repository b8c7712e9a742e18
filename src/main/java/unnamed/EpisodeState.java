/*
 * Runs episode playback: the playlist is whatever "eplName" names, and entry sets commentary
 * stream overrides by that name's prefix and clears GprAccess registers. Audio, subtitle and
 * subtitle-flag changes are mirrored into registers and application values. A completed exit with
 * the register 806 flag set advances "eplName" to the next "EPL_" playlist and records the episode
 * index in register 808. The subtitle flag is kept in step across SessionManager, the "subFlag"
 * value and subtitleFlagSet.
 */
package unnamed;

import java.util.HashMap;

public class EpisodeState extends BaseState {

    /**
     * Both start at -1 and are reset to -1 on every entry; getPlaylistsCount uses currIndex for
     * its first lookup.
     */
    int currIndex = -1;
    int plCount = -1;

    public EpisodeState(String name) {
        super(name);
        persistPlayerChanges = false;
        this.requiredTitle = 1;
    }

    public void setSubtitle(HashMap parameters) {
        super.setSubtitle(parameters);

        // The flag is stored as text, so only the exact string "true" turns subtitles on; null or
        // any other value turns them off.
        String subFlag = ((String) Application.getInstance().getValue("subFlag"));
        if (subFlag != null && "true".equals(subFlag)) {
            SessionManager.getInstance().setSubtitleFlag(true);
            this.subtitleFlagSet = true;

        } else {
            SessionManager.getInstance().setSubtitleFlag(false);
            this.subtitleFlagSet = false;

        }

    }

    protected boolean onEntry() {
        MenuNavigation.unusedFlagNo = false;
        PlaybackMenuController.lastStateIsVAM = true;

        // Commentary overrides are set up before the base entry logic runs.
        checkVAMCommentary((String) Application.getInstance().getValue("eplName"));

        currIndex = -1;
        plCount = -1;


        GprAccess.setRegister537Long(0l);
        GprAccess.setRegister802Flag(false);
        return super.onEntry();
    }

    private void checkVAMCommentary(String sfName) {
        Application app = Application.getInstance();
        Object currentDSCommentarySetting = app.getValue("DS_COMM_STATE_SETTING");
        Object currentESCommentarySetting = app.getValue("ES_COMM_STATE_SETTING");
        // For "SF_DS_" and "SF_ES_" names the matching saved setting chooses the streams: "YES"
        // forces ACOM audio, SCOM subtitles and subSetting NOR; "NO" or unset forces ADLG and SDLG
        // and drops the subSetting override; any other value leaves existing overrides as they
        // are. Overrides are allowed for either prefix and disallowed for every other name.
        if (sfName != null && sfName.startsWith("SF_DS_")) {
            if ("YES".equals(currentDSCommentarySetting)) {
                addStateSpecificStreamOverride("audioSetting", "ACOM");
                addStateSpecificStreamOverride("subType", "SCOM");
                addStateSpecificStreamOverride("subSetting", "NOR");
                isAllowingStateOverride = true;

            } else if ("NO".equals(currentDSCommentarySetting) || currentDSCommentarySetting == null) {
                addStateSpecificStreamOverride("audioSetting", "ADLG");
                addStateSpecificStreamOverride("subType", "SDLG");
                removeStateSpecificStreamOverride("subSetting");

            }

            isAllowingStateOverride = true;

        } else if (sfName != null && sfName.startsWith("SF_ES_")) {
            if ("YES".equals(currentESCommentarySetting)) {
                addStateSpecificStreamOverride("audioSetting", "ACOM");
                addStateSpecificStreamOverride("subType", "SCOM");
                addStateSpecificStreamOverride("subSetting", "NOR");
                isAllowingStateOverride = true;

            } else if ("NO".equals(currentESCommentarySetting) || currentESCommentarySetting == null) {
                addStateSpecificStreamOverride("audioSetting", "ADLG");
                addStateSpecificStreamOverride("subType", "SDLG");
                removeStateSpecificStreamOverride("subSetting");

            }

            isAllowingStateOverride = true;

        } else {
            isAllowingStateOverride = false;

        }

    }

    /**
     * The first lookup uses currIndex, so with its default of -1 a missing "SF_also_from_lge_-1"
     * gives -1. Otherwise the loop counts up from 1; if playlists 1 to 3 exist and 4 does not, c
     * ends at 4 and 3 is returned.
     */
    protected int getPlaylistsCount() {
        int c = 0;
        FeatureInfo pl = FeatureRegistry.getInstance().findPlaylist("SF_also_from_lge_" + currIndex);
        while (pl != null) {
            pl = FeatureRegistry.getInstance().findPlaylist("SF_also_from_lge_" + (++c));

        }

        return c - 1;
    }

    public boolean isValid() {
        return true;
    }

    protected FeatureInfo getPlaylist() {
        FeatureRegistry fr = FeatureRegistry.getInstance();
        String epl = (String) Application.getInstance().getValue("eplName");
        return fr.findPlaylist(epl);
    }

    protected void onPresented() {
        // The playlist id is narrowed to short for register 536.
        GprAccess.setRegister536Short((short) getPlaylist().getId());

    }

    protected void onExit() {
        // Only a completed episode touches the episode registers. With flag 806 set on the last
        // episode, register 808 goes back to 0. Otherwise register 518 is cleared, and then either
        // the scene menu target is activated (flag unset) or the next episode is prepared (flag
        // set). The subtitle sync below runs on every exit.
        if (this.isCompleted) {
            if (GprAccess.getRegister806Flag() && isLastEpisode()) {
                GprAccess.setRegister808Byte((byte) 0);

            } else {
                GprAccess.setRegister518Long(0l);
                if (!GprAccess.getRegister806Flag()) {
                    SceneMenuTarget.targetActive = true;

                } else {
                    prepareNextEpisode();

                }

            }

        }

        this.updateFeatureStateToMatch(SessionManager.getInstance().getSubtitleFlag());

    }

    /**
     * Writes the flag to register 526 and also to "subFlag" as "true" or "false", which is the
     * text setSubtitle reads back.
     */
    private void updateFeatureStateToMatch(boolean newFlag) {
        GprAccess.setRegister526Flag(newFlag);

        Application.getInstance().setValue("subFlag",
                newFlag ? "true" : "false");
        this.subtitleFlagSet = newFlag;

    }

    protected void onSubtitleChanged(int streamIndex) {
        GprAccess.setRegister546Int(subtitleSet);

    }

    protected void onSubtitleFlagChanged(boolean enabled) {
        this.updateFeatureStateToMatch(enabled);
        // Register 545 takes the application's subtitle flag, not the enabled argument.
        GprAccess.setRegister545Flag(Application.getInstance().getSubtitleFlag());

    }


    protected void onPrimaryAudioChanged(int streamIndex) {
        // audioSet is truncated to a byte for register 542.
        GprAccess.setRegister542Byte((byte) this.audioSet);

        String sfName = (String) Application.getInstance().getValue("eplName");
        if (sfName != null && sfName.startsWith("SF_DS_")) {
            if (getCurrentAudioStreamObject() != null) {
                AudioSettings s = getCurrentAudioStreamObject();
                String streamType = s.streamType;
                // Once the user picks audio in an SF_DS_ title, the overrides are dropped and the
                // choice is saved as DS_COMM_STATE_SETTING, so checkVAMCommentary applies it on
                // the next entry.
                removeStateOverrides();
                if (streamType.equals("ACOM")) {
                    Application.getInstance().setValue("DS_COMM_STATE_SETTING", "YES");

                } else {
                    Application.getInstance().setValue("DS_COMM_STATE_SETTING", "NO");

                }

            }


        } else if (sfName != null && sfName.startsWith("SF_ES_")) {
            if (getCurrentAudioStreamObject() != null) {
                AudioSettings s = getCurrentAudioStreamObject();
                String streamType = s.streamType;
                removeStateOverrides();
                if (streamType.equals("ACOM")) {
                    Application.getInstance().setValue("ES_COMM_STATE_SETTING", "YES");

                } else {
                    Application.getInstance().setValue("ES_COMM_STATE_SETTING", "NO");

                }

            }

        }

    }

    public String getPreferredNextState() {
        // Asks for another EPISODE only while a completed episode has flag 806 set and a next
        // "EPL_" playlist exists.
        if (this.isCompleted && GprAccess.getRegister806Flag()
                && !isLastEpisode()) {
            return "EPISODE";

        }

        return null;

    }

    public boolean isLastEpisode() {
        // Register 808 is one less than the current episode number; a value of 0 means episode 1,
        // so "EPL_2" is checked.
        int currentEpisode = GprAccess.getRegister808Byte() + 1;
        String nextEPL = "EPL_" + (currentEpisode + 1);
        FeatureInfo fi = FeatureRegistry.getInstance().findPlaylist(nextEPL);
        if (fi == null) return true;
        return false;
    }

    public String getNextEpisode() {
        // Builds the same name as isLastEpisode without checking the registry or changing any
        // state.
        int currentEpisode = GprAccess.getRegister808Byte() + 1;
        String nextEPL = "EPL_" + (currentEpisode + 1);
        return nextEPL;
    }

    public void prepareNextEpisode() {
        int currentEpisode = GprAccess.getRegister808Byte() + 1;
        // With register 808 at 1, currentEpisode is 2, "eplName" becomes "EPL_3" and the register
        // becomes 2, so the next call moves on to "EPL_4".
        String nextEPL = "EPL_" + (currentEpisode + 1);
        Application.getInstance().setValue("eplName", nextEPL);
        GprAccess.setRegister808Byte((byte) currentEpisode);

    }

}
