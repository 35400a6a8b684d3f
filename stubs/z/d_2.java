// Stand-in for AndroidX's KeyEventDispatcher: on API 28+ the event goes back to the component.
package z;

import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

public final class d_2 {
    public interface a_2 {
        boolean f(KeyEvent event);
    }

    public static boolean b(a_2 component, View root, Window.Callback callback, KeyEvent event) {
        return component != null && component.f(event);
    }
}
