/*
 * Plays the playlists named SF_ForcedTrailers_0, _1 and so on, one per visit. The constructor
 * scans the registry for consecutive names until the first one that is missing. After that,
 * currTrailerIndex picks the playlist that getPlaylist returns, onExit advances it, and isValid
 * and onEntry turn false once it reaches the count. setAudio initializes languages before the base
 * handling.
 */
package unnamed;

import java.util.HashMap;

public class ForcedTrailerState extends BaseState {
    /**
     * Set true in onPresented; after that, setAudio_old skips straight to the superclass call.
     */
    boolean presented = false;
    int currTrailerIndex = 0;
    /**
     * Keys are Integer indices from 0 upward with no gaps, and values are playlist names, so
     * size() equals the number of trailers found.
     */
    HashMap forcedTrailersMap = new HashMap();

    public ForcedTrailerState(String name) {
        super(name);
        // The scan finishes with currTrailerIndex reset to 0, so playback starts at the first
        // trailer.
        getAllPlaylists();
        this.requiredTitle = 3;
    }

    public boolean isValid() {
        // Example: with _0 to _2 found, size is 3, so indices 0 to 2 are valid and index 3,
        // reached after the third onExit, is not; with none found the state is never valid.
        if (forcedTrailersMap.size() > 0 && currTrailerIndex < forcedTrailersMap.size()) return true;
        return false;
    }

    protected FeatureInfo getPlaylist() {
        FeatureRegistry fr = FeatureRegistry.getInstance();
        // String.valueOf turns a missing key into the string "null", so isValid must hold before
        // this is called.
        String pl = String.valueOf(forcedTrailersMap.get(new Integer(currTrailerIndex)));
        return fr.findPlaylist(pl);
    }

    protected void getAllPlaylists() {
        FeatureInfo pl = FeatureRegistry.getInstance().findPlaylist("SF_ForcedTrailers_" + currTrailerIndex);
        // Stops at the first missing name, so if _0 and _2 exist but _1 does not, only _0 is kept.
        while (pl != null) {
            forcedTrailersMap.put(new Integer(currTrailerIndex), "SF_ForcedTrailers_" + currTrailerIndex);
            Logger.log("playlist---------" + forcedTrailersMap.get(new Integer(currTrailerIndex)), 50);
            pl = FeatureRegistry.getInstance().findPlaylist("SF_ForcedTrailers_" + (++currTrailerIndex));

        }

        // The field served as the loop counter above, so it must be reset before use as the play
        // position.
        currTrailerIndex = 0;
    }

    protected void onExit() {
        currTrailerIndex++;

    }

    protected boolean onEntry() {
        // Refuses entry once every trailer has been played, matching the upper bound in isValid.
        if (currTrailerIndex == forcedTrailersMap.size()) return false;
        return true;
    }

    public void setAudio(HashMap parameters) {
        MenuNavigation.initLanguages();
        super.setAudio(parameters);
    }

    public void setSubtitle(HashMap parameters) {
        MenuNavigation.applyLanguageSettingsDefault(parameters, this);
    }

    public void setAudio_old(HashMap parameters) {
        if (!presented) {
            AudioSettings s = BaseState.getCurrentAudioStream(this);
            Application app = Application.getInstance();

            if (s != null) {
                app.setValue("ADLG", s.language);
                app.setValue("ACOM", s.language);
                app.setValue("ATRI", s.language);
                app.setValue("ADES", s.language);


                String langName = Application.getInstance().getRegionalLanguage(s.language);
                if ("zho".equalsIgnoreCase(s.language)) {

                    if (RegionConfig.getInstance().getRegion() == Region.REGION_C) {
                        if (hasAudioStreamWithRegion("zho", "SM")) {
                            langName = "SM";

                        } else {
                            langName = "TM";
                        }

                    } else {
                        if (hasAudioStreamWithRegion("zho", "TM")) {
                            langName = "TM";

                        } else if (hasAudioStreamWithRegion("zho", "CAN")) {
                            langName = "CAN";

                        } else {
                            langName = "SM";
                        }

                    }

                }

                Application.getInstance().setSetting("ADLG", langName);
                Application.getInstance().setSetting("ACOM", langName);
                Application.getInstance().setSetting("ATRI", langName);
                Application.getInstance().setSetting("ADES", langName);
                Application.getInstance().markState(stateName, true);

            }

            try {
                MenuNavigation.syncAudioCodec();

            } catch (Exception e) {
            }

            Logger.log("end of init 2", 50);

        }

        super.setAudio(parameters);

    }

    protected void onPresented() {
        presented = true;
        super.onPresented();
    }

}
