/*
 * A layout whose applyLayout leaves every control as it is.
 */
package unnamed;

public class IdleLayout extends LayoutBase
{
	public void applyLayout()
	{
	}
}
