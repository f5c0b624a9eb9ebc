/*
 * Runs a BaseBindingActivity subclass under Robolectric and checks what it shows. GreetingScreen
 * supplies only a layout id and a callback that fills that layout's text view. The test builds the
 * activity through its full start-up, then reads back whatever text that view holds. Last, it
 * draws the window's decor view into a bitmap of the same size and writes it as PNG.
 */
package example;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

import app.nameutil.BaseBindingActivity;

/**
 * The README's example: a caller's screen on BaseBindingActivity, started as Android starts it.
 * Prints what the screen shows and saves a picture of it to target/greeting.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GreetingExample {

    public static class GreetingScreen extends BaseBindingActivity<ViewDataBinding> {

        @Override
        public int getLayoutId() {
            // This platform layout holds a single TextView with id text1, which both onViewsReady
            // and the test look up.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void onViewsReady() {
            TextView greeting = findViewById(android.R.id.text1);
            // getSimpleName of this nested class gives "GreetingScreen", so the view reads "Hello
            // from GreetingScreen".
            greeting.setText("Hello from " + getClass().getSimpleName());
        }
    }

    @Test
    public void run() throws IOException {
        // setup() takes the activity through create, start, resume and visible, so the views exist
        // and are laid out before they are read or drawn.
        GreetingScreen screen = Robolectric.buildActivity(GreetingScreen.class).setup().get();
        TextView greeting = screen.findViewById(android.R.id.text1);
        System.out.println("The screen shows: " + greeting.getText());

        View window = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode makes the draw
        // below produce real pixels.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The target directory must already exist, or FileOutputStream throws. PNG is lossless, so
        // the quality argument of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/greeting.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/greeting.png");
    }
}
