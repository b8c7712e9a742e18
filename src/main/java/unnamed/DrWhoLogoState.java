/*
 * Returns one fixed logo playlist with no _DV variant, sets requiredTitle to 4, and always reports
 * itself valid.
 */
package unnamed;

public class DrWhoLogoState extends BaseState {

    public DrWhoLogoState(String stateName) {
        super(stateName);
        this.requiredTitle = 4;

    }

    protected FeatureInfo getPlaylist() {
        return FeatureRegistry.getInstance().findPlaylist("DrWho_Logo");
    }

    public boolean isValid() {
        return true;
    }

}
