/*
 * Finds the dub card playlist for the current audio language by looking up "Dub_" plus the
 * language in the FeatureRegistry. It prefers an "_ADES" variant when the application's
 * description type is "ADES" and falls back to a name with the region code appended. The state is
 * valid only when one of these lookups finds a playlist.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class DubCardState extends BaseState {
    FeatureInfo playlist;
    private ArrayList streamProperties;
    private HashMap streamPropertiesMap;

    public DubCardState(String name) {
        super(name);
        this.requiredTitle = 4;
        streamProperties = new ArrayList();
        streamPropertiesMap = new HashMap();

    }

    protected FeatureInfo getPlaylist() {
        String currentStateName = Application.getInstance().getCurrentState().getStateName();
        String currentLanguage = null;

        // Outside RESUME and DUB_CARD the language comes from the MAIN_FEATURE state's audio
        // stream. Otherwise it is read in two steps: the "audioSetting" value is itself the key
        // whose value is the language.
        if (!"RESUME".equals(currentStateName) && !"DUB_CARD".equals(currentStateName)) {
            currentLanguage = Application.getInstance().getState("MAIN_FEATURE").getCurrentAudioStreamObject().language;

        } else {
            currentLanguage = (String) Application.getInstance().getValue((String) Application.getInstance().getValue("audioSetting"));

        }

        // The result is kept in the playlist field as well as returned, so each call overwrites
        // it.
        playlist = FeatureRegistry.getInstance().findPlaylist("Dub_" + currentLanguage);
        String reqDesc = Application.getInstance().getDescriptionType();
        if (reqDesc.equals("ADES")) {
            FeatureInfo descPlaylist = FeatureRegistry.getInstance().findPlaylist("Dub_" + currentLanguage + "_" + reqDesc);
            if (descPlaylist != null) playlist = descPlaylist;

        }

        // The region fallback runs only after both lookups fail; for example, language "en" with
        // region code "A" then tries "Dub_en_A".
        if (playlist == null) {
            String rCode = Application.getInstance().getRegionCode();
            currentLanguage += "_" + rCode;
            playlist = FeatureRegistry.getInstance().findPlaylist("Dub_" + currentLanguage);

        }

        return playlist;

    }

    public boolean isValid() {
        if (getPlaylist() != null) return true;

        return false;
    }

}
