/*
 * Returns the value of one configuration flag, chosen by the integer given at construction,
 * through the FlagSource interface. Each get call first reads the shared flag list. It then calls
 * get on a companion object for the flag's group, then reads the flag and unboxes it. Results are
 * long values (some narrowed to int), booleans, one double or one string, so callers must know
 * which type their selector yields. Selectors that no case matches fall to the default boolean
 * flag.
 */
package location.internal;

import android.os.Looper;

import com.google.android.gms.internal.measurement.da_2;
import com.google.android.gms.internal.measurement.fa_2;
import com.google.android.gms.internal.measurement.l9_2;
import com.google.android.gms.internal.measurement.m8_2;
import com.google.android.gms.internal.measurement.n9_2;
import com.google.android.gms.internal.measurement.o7_2;
import com.google.android.gms.internal.measurement.o8_2;
import com.google.android.gms.internal.measurement.p7_2;
import com.google.android.gms.internal.measurement.q7_2;
import com.google.android.gms.internal.measurement.r7_2;
import com.google.android.gms.internal.measurement.v7_2;
import com.google.android.gms.internal.measurement.x7_2;

import java.util.List;

import measurement.FlagSource;
import measurement.Flags;

public final class FlagSupplier implements FlagSource {

    /**
     * Selects which flag get reads. The no-argument constructor stores 3, which no case matches,
     * so such an instance always reads the default flag.
     */
    public final int type;
    public FlagSupplier(int type) {
        this.type = type;
    }
    public FlagSupplier() {
        this.type = 3;
    }
    /**
     * Compares the calling thread's Looper with the main Looper. A thread that never prepared a
     * Looper gets null from myLooper, so the result is false there.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
    @Override
    public final Object get() {
        // Reading the flag list makes sure it is loaded before any flag is read.
        List list = Flags.all;
        // Cases that cast the Long to int keep only the low 32 bits, so a stored 4294967297 comes
        // back as 1. Cases without the cast return the full long.
        switch (this.type) {
            case 4:
                o7_2.b.get();
                return (int) ((Long) q7_2.P.a()).longValue();
            case 5:
                da_2.b.get();
                return ((Boolean) fa_2.a.a()).booleanValue();
            case 6:
                p7_2.b.get();
                return ((Boolean) r7_2.b.a()).booleanValue();
            case 7:
                m8_2.b.get();
                return ((Boolean) o8_2.c.a()).booleanValue();
            case 8:
                o7_2.b.get();
                return (int) ((Long) q7_2.L.a()).longValue();
            case 9:
                o7_2.b.get();
                return (int) ((Long) q7_2.m.a()).longValue();
            case 10:
                o7_2.b.get();
                return ((Long) q7_2.G.a()).longValue();
            case 11:
                o7_2.b.get();
                return ((Long) q7_2.I.a()).longValue();
            case 12:
                o7_2.b.get();
                return ((Long) q7_2.v.a()).longValue();
            case 13:
                o7_2.b.get();
                return ((Long) q7_2.g.a()).longValue();
            case 14:
                o7_2.b.get();
                return ((Long) q7_2.r.a()).longValue();
            case 15:
                o7_2.b.get();
                return ((Long) q7_2.w.a()).longValue();
            case 16:
                o7_2.b.get();
                return ((Long) q7_2.U.a()).longValue();
            case 17:
                o7_2.b.get();
                return ((Long) q7_2.Q.a()).longValue();
            case 18:
                m8_2.b.get();
                return ((Boolean) o8_2.a.a()).booleanValue();
            case 19:
                o7_2.b.get();
                return (int) ((Long) q7_2.o.a()).longValue();
            case 20:
                l9_2.b.get();
                return ((Boolean) n9_2.a.a()).booleanValue();
            case 21:
                l9_2.b.get();
                return ((Long) n9_2.d.a()).longValue();
            case 22:
                l9_2.b.get();
                return ((Double) n9_2.b.a()).doubleValue();
            case 23:
                o7_2.b.get();
                return (int) ((Long) q7_2.p.a()).longValue();
            case 24:
                o7_2.b.get();
                return ((Long) q7_2.d.a()).longValue();
            case 25:
                o7_2.b.get();
                return (int) ((Long) q7_2.c.a()).longValue();
            case 26:
                o7_2.b.get();
                return ((Long) q7_2.F.a()).longValue();
            case 27:
                o7_2.b.get();
                return (int) ((Long) q7_2.k.a()).longValue();
            case 28:
                o7_2.b.get();
                // This is the only case that returns a String rather than a number or boolean. The
                // value is passed on without conversion.
                return (String) q7_2.A.a();
            default:
                // Reached for 3 and for every selector outside 4 to 28, negatives included.
                v7_2.b.get();
                return ((Boolean) x7_2.b.a()).booleanValue();
        }
    }
}
