/*
 * Empty class implementing Marker, with no fields or methods.
 */
package unnamed;

public class CloseMenuRequest implements Marker
{
}
