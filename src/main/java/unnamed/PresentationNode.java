package unnamed;

/**
 * A node the screen service can present (every BaseScreen is one).
 */
public interface PresentationNode
{
}
