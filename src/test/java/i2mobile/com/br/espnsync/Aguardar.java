/*
 * Polls a condition for tests whose results arrive on background threads. It idles the Robolectric
 * main looper before each check so that posted callbacks get to run.
 */
package i2mobile.com.br.espnsync;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds: the stand-in server answers on other threads. */
public final class Aguardar {

    private Aguardar() {
    }

    public static void ate(BooleanSupplier condicao) {
        long fim = System.currentTimeMillis() + 60000;
        while (true) {
            // Callbacks posted to the main looper run during idle(), so checking before idling
            // could miss a result that has already arrived.
            shadowOf(Looper.getMainLooper()).idle();
            if (condicao.getAsBoolean()) return;
            if (System.currentTimeMillis() > fim) throw new AssertionError("a condição não se cumpriu em 60 s");
            try {
                // After 60 seconds it fails; the 25 ms pause between rounds keeps the loop from
                // spinning while other threads work.
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
