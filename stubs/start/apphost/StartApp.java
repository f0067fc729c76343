// The start command's entry (README): runs the app from SplashActivity against the backend stand-in
// and saves a screenshot of the screen it reaches to target/start-screen.png.
package apphost;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        ShopServer server = AppHost.startServer();
        try {
            Activity activity = AppHost.launch();
            // let the first screen's requests come back before the picture is taken
            long end = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < end) {
                AppHost.idle();
                Thread.sleep(50);
            }
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Reached " + activity.getClass().getSimpleName() + "; screenshot: target/start-screen.png");
        } finally {
            server.stop();
        }
    }
}
