/*
 * Offers the "HDR Disclaimer" playlist with requiredTitle 3, valid only when
 * Config.HAS_DOLBY_VISION is set and no HDR display is connected; every other case yields false.
 */
package unnamed;

public class HdrDisclaimerState extends BaseState {
    public HdrDisclaimerState(String name) {
        super(name);
        this.requiredTitle = 3;
    }

    protected FeatureInfo getPlaylist() {
        FeatureRegistry fr = FeatureRegistry.getInstance();
        return fr.findPlaylist("HDR Disclaimer");
    }


    public boolean isValid() {
        if (Config.HAS_DOLBY_VISION) {
            HdrCapabilities.getInstance();
            if (!HdrCapabilities.isConnectedToHdrDisplay()) return true;
        }

        return false;
    }

}
