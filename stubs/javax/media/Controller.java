// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package javax.media;

public interface Controller {
    void start();

    void stop();

    void close();

    void setMediaTime(Time now);

    long getMediaNanoseconds();

    float getRate();

    float setRate(float factor);

    Control[] getControls();

    void addControllerListener(ControllerListener listener);

    void removeControllerListener(ControllerListener listener);
}
