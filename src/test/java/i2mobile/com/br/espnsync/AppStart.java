/*
 * Starts the app as the device launcher would and captures its first screen. It waits for
 * ServidorSubstituto, resolves and builds the launcher activity, and waits until the home list has
 * loaded. It then draws the window into a bitmap saved as target/app-start.png; NATIVE graphics
 * mode makes that draw produce real pixels.
 */
package i2mobile.com.br.espnsync;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The app's start (README "Start"): the launcher activity against the stand-in server, its screen saved as a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        ServidorSubstituto.aguardar();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the manifest's launcher entry, so the test follows whichever
        // activity the manifest declares there.
        Class<? extends Activity> classe = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(classe, launcher).setup().get();
        View home = activity.findViewById(R.id.fragment_home_list);
        // Loading counts as done only when the loader is gone and the list has at least one row,
        // so the screenshot never catches a half-filled screen.
        Aguardar.ate(() -> activity.findViewById(R.id.loader).getVisibility() == View.GONE
                && ((ExpandableListView) home.findViewById(R.id.main_list_fragment_container)).getCount() > 0);
        View tela = activity.getWindow().getDecorView();
        // The decor view has a laid-out size only after setup(); a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(tela.getWidth(), tela.getHeight(), Bitmap.Config.ARGB_8888);
        tela.draw(new Canvas(bitmap));
        File png = new File("target/app-start.png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream saida = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, saida);
        }
        System.out.println("Tela inicial: " + png);
    }
}
