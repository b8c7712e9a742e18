// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package javax.tv.service.selection;

public class ServiceContextException extends Exception {
}
