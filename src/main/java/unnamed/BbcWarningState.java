/*
 * Looks up a fixed warning playlist, switching to the _DV-suffixed name when
 * HdrCapabilities.supportsDolbyVision() is true; requiredTitle is 4 and the state is always valid.
 */
package unnamed;

public class BbcWarningState extends BaseState {

    public BbcWarningState(String name) {
        super(name);
        this.requiredTitle = 4;
    }

    protected FeatureInfo getPlaylist() {
        String name = "BBC_Worldwide_Warning";
        if (HdrCapabilities.supportsDolbyVision()) name = "BBC_Worldwide_Warning_DV";
        return FeatureRegistry.getInstance().findPlaylist(name);
    }

    public boolean isValid() {
        return true;
    }
}
