/*
 * Looks up a fixed logo playlist, using its _DV-suffixed name when
 * HdrCapabilities.supportsDolbyVision() is true; requiredTitle is 4 and isValid always returns
 * true.
 */
package unnamed;

public class BbcLogoState extends BaseState {
    public BbcLogoState(String stateName) {
        super(stateName);
        this.requiredTitle = 4;

    }

    protected FeatureInfo getPlaylist() {
        String name = "BBC_Worldwide_Logo";
        if (HdrCapabilities.supportsDolbyVision()) name = "BBC_Worldwide_Logo_DV";
        return FeatureRegistry.getInstance().findPlaylist(name);
    }

    public boolean isValid() {
        return true;
    }

}
