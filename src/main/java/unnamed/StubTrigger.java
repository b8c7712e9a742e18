package unnamed;

public class StubTrigger implements Marker
{
}
