/*
 * Integer-only math on signed 16.16 fixed-point values, where 65536 stands for 1.0. It provides
 * conversions, multiply and divide through 64-bit intermediates, and polynomial sine and cosine
 * that first fold their argument into a small range. All methods are static and share only one
 * constant, computed once with div.
 */
package unnamed;

public final class FixedMath {

    private static final int radiansPerDegree = div(205887, 11796480);

    static {
        // ln(1 + 2^-k) and k * ln 2 in 16.16 fixed point; built but never read
        int[] logTable = {26573, 14624, 7719, 3973, 2017, 1016, 510, 256, 128, 64, 32, 16, 8, 4, 2, 1, 0, 0, 0};
        int[] ln2Multiples = {0, 45426, 90852, 136278, 181704, 227130, 272557, 317983, 363409, 408835, 454261, 499687, 545113,
                590539, 635965, 681391, 726817};
    }

    public static int toInt(int fixed) {
        return fixed >> 16;
    }

    public static int fromInt(int n) {
        return n << 16;
    }

    /**
     * The full 64-bit product keeps all fraction bits until the shift; mul(131072, 32768), 2.0
     * times 0.5, is 4294967296 >> 16 = 65536, that is 1.0.
     */
    public static int mul(int a, int b) {
        return (int) (((long) a * (long) b) >> 16);
    }

    /**
     * Shifting left by 32 and back by 16 scales a by 65536 relative to b; div(196608, 131072), 3.0
     * over 2.0, gives 98304 = 1.5. A zero b throws ArithmeticException.
     */
    public static int div(int a, int b) {
        return (int) ((((long) a << 32) / (long) b) >> 16);
    }

    public static int scaleByQuarter(int fixed) {
        return mul(fixed, radiansPerDegree);
    }

    public static int sin(int x) {
        int sign = 1;
        // The folding reflects x about 205887 above 102943, shifts it down with a negated result
        // beyond 205887, and reflects it about 411774 beyond 308830, so the odd polynomial below
        // only sees arguments up to 102943.
        if (x > 102943 && x <= 205887) {
            x = 205887 - x;
        } else if ((x > 205887 && x <= 308830)) {
            x -= 205887;
            sign = -1;
        } else if (x > 308830) {
            x = 411774 - x;
            sign = -1;
        }
        int x2 = mul(x, x);
        int mulTerm = mul(498, x2);
        int subTerm = mulTerm - 10882;
        int secTerm = mul(subTerm, x2);
        return sign * mul(secTerm + 65536, x);
    }

    public static int cos(int x) {
        int sign = 1;
        if ((x > 102943 && x <= 205887)) {
            x = 205887 - x;
            sign = -1;
        } else if ((x > 102943 && x <= 308830)) {
            x -= 205887;
            sign = -1;
        } else if (x > 308830) {
            x = 411774 - x;
        }
        int x2 = mul(x, x);
        int mulTerm = mul(2328, x2);
        int subTerm = mulTerm - 32551;
        int secTerm = mul(subTerm, x2);
        return (secTerm + 65536) * sign;
    }
}
