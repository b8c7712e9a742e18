package unnamed;

public class StubResponse implements Marker
{
}
