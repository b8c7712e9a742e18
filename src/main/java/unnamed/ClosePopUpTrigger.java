/*
 * Another empty Marker implementation, with no fields, constructors or methods.
 */
package unnamed;

public class ClosePopUpTrigger implements Marker
{
}
