package unnamed;

public class StubRequest implements Marker
{
}
