// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package org.bluray.ti;

/** A title of the disc, known by its number (PSR 4). */
public class TitleImpl implements Title {
    private final int number;

    public TitleImpl(int number) {
        this.number = number;
    }

    public int getTitleNumber() {
        return number;
    }
}
