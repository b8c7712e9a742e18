/*
 * Copies the current audio stream's language into four parameter entries and four application
 * settings, replacing the name for Chinese audio with a regional variant, then marks this state.
 * Codec sync and the log call run whether or not a stream exists.
 */
package unnamed;

import java.util.HashMap;

public class AudioLanguageState extends SceneState {

    public AudioLanguageState(String stateName) {
        super(stateName);
    }

    // seeds the audio language settings from the current audio stream
    protected void updateState(HashMap parameters) {
        super.updateState(parameters);
        AudioSettings s = BaseState.getCurrentAudioStream(this);

        if (s != null) {
            // The map gets the raw stream language code, while the settings below get langName,
            // which can differ.
            parameters.put("ADLG", s.language);
            parameters.put("ACOM", s.language);
            parameters.put("ATRI", s.language);
            parameters.put("ADES", s.language);

            String langName = Application.getInstance().getRegionalLanguage(s.language);
            // For "zho", REGION_C prefers "SM" and falls back to "TM"; other regions try "TM",
            // then "CAN", and fall back to "SM".
            if ("zho".equalsIgnoreCase(s.language)) {

                if (RegionConfig.getInstance().getRegion() == Region.REGION_C) {
                    if (hasAudioStreamWithRegion("zho", "SM")) {
                        langName = "SM";

                    }
                    else {
                        langName = "TM";
                    }


                }
                else {
                    if (hasAudioStreamWithRegion("zho", "TM")) {
                        langName = "TM";

                    }
                    else if (hasAudioStreamWithRegion("zho", "CAN")) {
                        langName = "CAN";

                    }
                    else {
                        langName = "SM";
                    }

                }

            }

            Application.getInstance().setSetting("ADLG", langName);
            Application.getInstance().setSetting("ACOM", langName);
            Application.getInstance().setSetting("ATRI", langName);
            Application.getInstance().setSetting("ADES", langName);
            // The state is marked only when a current stream exists.
            Application.getInstance().markState(stateName, true);

        }

        // Exceptions from the codec sync are swallowed so the update always reaches the log call.
        try {
            MenuNavigation.syncAudioCodec();

        }
        catch (Exception e) {
        }

        Logger.log("end of init 2", 50);

    }

}
