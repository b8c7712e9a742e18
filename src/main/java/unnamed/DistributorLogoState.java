package unnamed;

/**
 * The distributor's logo (BBC Worldwide).
 */
public class DistributorLogoState extends BbcLogoState {

	public DistributorLogoState(String name) {
		super(name);
	}
}
