package unnamed;

public class StubAction implements Marker
{
}
