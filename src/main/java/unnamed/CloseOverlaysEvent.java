/*
 * Empty Marker implementation; it holds no state and defines no behaviour.
 */
package unnamed;

public class CloseOverlaysEvent implements Marker
{
}
