// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package org.dvb.test;

import java.io.IOException;

public class DVBTest {
    private DVBTest() {
    }

    public static void log(String id, int no) throws IOException {
        System.out.println("DVBTest " + id + " " + no);
    }
}
