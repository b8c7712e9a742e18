/*
 * A layout whose applyLayout leaves every control as it is.
 */
package unnamed;

public class ClearLayout extends LayoutBase
{
	public void applyLayout()
	{
	}
}
