/*
 * Builds a Dialog that hands content, view lookup, title and options-menu calls to a lazily
 * created i_2 delegate, made from the dialog's context, window and the dialog itself. The
 * constructor resolves a theme id and gives it both to Dialog and to the delegate. onCreate wraps
 * the Dialog's own onCreate between the delegate's h and k calls. Key events go through z.d_2.b
 * with a listener that calls back into the base Dialog dispatch.
 */
package d;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.talvatix.sgbus.R;

public class n_2 extends Dialog implements
        f_2 {

    /**
     * Cached delegate; reached only through a(), which creates it on first use.
     */
    public i_2 o;
    /**
     * Routes to c, which calls super.dispatchKeyEvent, so the base dispatch runs without
     * re-entering the override below.
     */
    public final z.d_2.a_2 p =
            new z.d_2.a_2() {
                @Override
                public final boolean f(KeyEvent event) {
                    return n_2.this.c(event);
                }
            };

    public n_2(Context context, int themeResId) {
        // b is static and called inside the super argument because instance methods cannot run
        // before super. The constructor then calls it again with the same inputs for the delegate.
        super(context, b(context, themeResId));

        g delegate = this.a();
        ((i_2)delegate).Z = b(context, themeResId);
        delegate.k();
    }

    public final g a() {
        if (this.o == null) {
            this.o = new i_2(this.getContext(), this.getWindow(), this, this);
        }

        return this.o;
    }

    public static int b(Context context, int themeResId) {
        // Zero means no explicit theme, so the current theme's dialogTheme attribute is resolved:
        // 0 becomes that attribute's resource id, and any non-zero id passes through unchanged.
        if (themeResId == 0) {
            TypedValue value = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.dialogTheme, value, true);
            themeResId = value.resourceId;
        }

        return themeResId;
    }

    @Override
    public final void addContentView(View view, ViewGroup.LayoutParams params) {
        this.a().c(view, params);
    }

    /**
     * The f_2 callbacks e, h and i do nothing in this dialog.
     */
    @Override
    public final void e() {
    }

    @Override
    public final <T extends View> T findViewById(int id) {
        return this.a().e(id);
    }

    @Override
    public final void h() {
    }

    @Override
    public final void i() {
    }

    @Override
    public final void invalidateOptionsMenu() {
        this.a().i();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The delegate's h runs before the base onCreate and k after it.
        this.a().h();
        super.onCreate(savedInstanceState);
        this.a().k();
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.a().p();
    }

    @Override
    public final void setContentView(int layoutResId) {
        this.a().s(layoutResId);
    }

    @Override
    public final void setContentView(View view) {
        this.a().t(view);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        this.a().u(view, params);
    }

    @Override
    public final void setTitle(int titleId) {
        super.setTitle(titleId);
        // Both the Dialog and the delegate receive the title, with the resource id turned into
        // text first.
        this.a().w(this.getContext().getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        this.a().w(title);
    }

    public final boolean c(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        View decorView = this.getWindow().getDecorView();
        return z.d_2.b(this.p, decorView, this, event);
    }
}
