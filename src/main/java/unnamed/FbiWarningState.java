/*
 * Looks up a fixed warning playlist, switching to its _DV-suffixed name when
 * HdrCapabilities.supportsDolbyVision() is true; requiredTitle is 4 and isValid always returns
 * true.
 */
package unnamed;

public class FbiWarningState extends BaseState {
    public FbiWarningState(String stateName) {
        super(stateName);
        this.requiredTitle = 4;

    }

    protected FeatureInfo getPlaylist() {
        String name = "FBI_Warning";
        if (HdrCapabilities.supportsDolbyVision()) name = "FBI_Warning_DV";
        return FeatureRegistry.getInstance().findPlaylist(name);
    }

    public boolean isValid() {
        return true;
    }

}
