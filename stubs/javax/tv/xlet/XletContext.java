// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package javax.tv.xlet;

public interface XletContext {
    /** Keys used here: "dvb.org.id" and "dvb.app.id" (hex). */
    Object getXletProperty(String key);
}
