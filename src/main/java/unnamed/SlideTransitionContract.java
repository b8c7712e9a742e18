package unnamed;

/**
 * Transition sliding the items of a layout.
 */
public interface SlideTransitionContract extends ItemListener
{
}
