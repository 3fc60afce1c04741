package pl.quarotra.imm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import pl.quarotra.imm.ui.ActivityMain;

/**
 * The README's start command (mvn -q test -Dtest=StartProgram): the server stand-in, then the program
 * (AplikacjaIMag, the launcher ActivityMain and the screen it opens: for a new user the login wizard);
 * prints the screen's visible texts and saves it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AplikacjaIMag.class, qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {
    @Test
    public void start() throws Exception {
        System.out.println("iMMSerwer stand-in: " + TestSupport.startServer());
        ActivityMain main = TestSupport.startMain().get();
        Activity shown = main;
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(main).peekNextStartedActivityForResult();
        if (next != null) shown = Robolectric.buildActivity(Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class), next.intent).setup().get();
        View root = shown.getWindow().getDecorView();
        System.out.println("Screen: " + shown.getClass().getSimpleName());
        for (String t : TestSupport.texts(root)) System.out.println("  " + t.replace("\n", " "));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start-screen.png");
    }
}
