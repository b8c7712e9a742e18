// Stand-in for the Blu-ray player's platform API (BD-J), so the project runs on a desktop JVM.
package org.bluray.system;

/** The player's registers, kept in memory: PSR[128] and GPR[4096]. */
public class RegisterAccess {
    private static final RegisterAccess instance = new RegisterAccess();

    private final int[] psr = new int[128];
    private final int[] gpr = new int[4096];

    protected RegisterAccess() {
        // the project's defaults (unnamed.RegisterDefaults): 1 unless listed
        for (int i = 0; i < psr.length; i++)
            psr[i] = 1;
        psr[4] = 0xffff;
        psr[5] = 0xffff;
        psr[6] = 0;
        psr[7] = 0;
        psr[8] = 0;
        psr[12] = 255;
        psr[13] = 20;
        psr[14] = 0xffff;
        psr[16] = 0x656e67; // "eng"
        psr[17] = 0x656e67;
        psr[18] = 0x656e67;
        psr[19] = 0x5553; // "US"
        psr[20] = 1;
    }

    public static RegisterAccess getInstance() {
        return instance;
    }

    public int getPSR(int num) {
        check(num, psr.length);
        return psr[num];
    }

    /** Desktop only (no BD-J member): the player itself writes PSRs, e.g. PSR 4 on a title change. */
    public void setPSR(int num, int value) {
        check(num, psr.length);
        psr[num] = value;
    }

    public int getGPR(int num) {
        check(num, gpr.length);
        return gpr[num];
    }

    public void setGPR(int num, int value) {
        check(num, gpr.length);
        gpr[num] = value;
    }

    private static void check(int num, int size) {
        if (num < 0 || num >= size)
            throw new IllegalArgumentException("register " + num);
    }
}
