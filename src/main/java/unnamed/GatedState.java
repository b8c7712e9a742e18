/*
 * onEntry always returns false and getPlaylist returns null, so this state plays nothing itself;
 * the one-argument constructor leaves postState null, which makes isValid return true.
 */
package unnamed;

public class GatedState extends BaseState {
    private BaseState postState;

    public GatedState(String stateName, BaseState postState) {
        super(stateName);
        this.postState = postState;
    }

    public GatedState(String stateName) {
        super(stateName);
    }

    protected boolean onEntry() {
        return false;
    }

    // validity follows the post state when one is set
    public boolean isValid() {
        if (postState != null) return postState.isValid();
        return true;
    }

    protected FeatureInfo getPlaylist() {
        return null;
    }


}
