package unnamed;

/**
 * The distributor's warning card (BBC Worldwide).
 */
public class DistributorWarningState extends BbcWarningState {

	public DistributorWarningState(String name) {
		super(name);
	}
}
