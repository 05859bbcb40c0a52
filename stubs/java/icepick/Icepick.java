// Stand-in for Icepick (icepick.Icepick): no class of the app has @State fields, so there is nothing to save or restore.
package icepick;

import android.os.Bundle;

public class Icepick {

    public static void saveInstanceState(Object target, Bundle state) {
    }

    public static void restoreInstanceState(Object target, Bundle state) {
    }
}
