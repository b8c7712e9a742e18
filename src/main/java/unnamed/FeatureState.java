package unnamed;

/**
 * A named state of the state machine with the title it plays in.
 */
public abstract class FeatureState extends ApplicationState {
	protected String stateName;
	/** The title the state needs (PSR 4); -1 for any. */
	protected int requiredTitle = -1;
	/** false: at its end the state waits for startPlayback()/refresh(). */
	protected boolean autoMoveToNextState = true;

	public FeatureState(String stateName) {
		this.stateName = stateName;
	}

	public String getStateName() {
		return stateName;
	}

	public int getRequiredTitle() {
		return requiredTitle;
	}

	public void setRequiredTitle(int title) {
		requiredTitle = title;
	}

	public void setAutoMoveToNextState(boolean autoMove) {
		autoMoveToNextState = autoMove;
	}

	public abstract SubtitleStream getCurrentSubtitleObject();
}
