package unnamed;

/**
 * A state without a playlist of its own.
 */
public class SceneState extends BaseState {

	public SceneState(String stateName) {
		super(stateName);
	}

	protected FeatureInfo getPlaylist() {
		return null;
	}

	public boolean isValid() {
		return true;
	}
}
