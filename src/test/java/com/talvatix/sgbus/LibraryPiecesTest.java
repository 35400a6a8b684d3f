/*
 * Checks library classes in isolation under Robolectric, building each object directly from a
 * plain Activity or the FirebaseApp rather than through the app's screens. The first test reads a
 * gravity value from attribute sets. The second runs a dialog through content, title and a back
 * press. The third compares the installation id from a factory with the one the app's component
 * container returns.
 */
package com.talvatix.sgbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;

import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.FirebaseInstallations;
import d.a_2;
import d.h_2;
import d.n_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.AttributeSetBuilder;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @Test
    public void layoutParamsReadTheLayoutGravity() {
        Context context = Robolectric.buildActivity(Activity.class).get();
        // "center" resolves to Gravity.CENTER, 17 (CENTER_VERTICAL 16 plus CENTER_HORIZONTAL 1).
        // Without layout_gravity, the field stays 0.
        assertEquals(17, new a_2.a_3(context, size()
                .addAttribute(android.R.attr.layout_gravity, "center").build()).a);
        assertEquals(0, new a_2.a_3(context, size().build()).a);
    }

    /**
     * Both sizes go into every set, so layout_gravity is the only difference between the two
     * cases.
     */
    private static AttributeSetBuilder size() {
        return Robolectric.buildAttributeSet().addAttribute(android.R.attr.layout_width, "wrap_content")
                .addAttribute(android.R.attr.layout_height, "wrap_content");
    }

    @Test
    public void theDialogGoesThroughItsDelegateToTheWindow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(0, n_2.b(activity, 0));
        n_2 dialog = new n_2(activity, 0);
        // The app's main layout serves as dialog content, so its webview id must be found through
        // the dialog's own findViewById.
        dialog.setContentView(R.layout.activity_main);
        assertNotNull(dialog.findViewById(R.id.webview));
        dialog.setTitle("Service 12");
        // The title must reach the window's layout attributes, not only a title view.
        assertEquals("Service 12", dialog.getWindow().getAttributes().getTitle());

        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        // Both events are needed: Dialog acts on back at key-up, and only after a key-down has
        // started tracking it.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theInstallationsFactoryServesTheContainersApp() {
        FirebaseApp app = FirebaseApp.Companion.getInstance();
        String id = ((FirebaseInstallations) h_2.o.d(app)).getId();
        // Expects 36 characters of hex digits and hyphens, the length of a UUID string. The
        // message argument shows the actual id if the match fails.
        assertTrue(id, id.matches("[0-9a-f-]{36}"));
        // The id from the factory's own instance must equal the one from the container's cached
        // instance.
        assertEquals(id, app.a(FirebaseInstallations.class).getId());
    }
}
