/*
 * Groups a one-method callback interface, a margin layout params type that carries one extra int,
 * and a deprecated abstract callback class.
 */
package d;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

public abstract class a_2 {

    public interface b_2 {

        void a();
    }

    public static class a_3 extends ViewGroup.MarginLayoutParams {

        public int a;

        public a_3() {
            super(WRAP_CONTENT, WRAP_CONTENT);

            // The no-argument form wraps content in both directions and starts with this fixed
            // value instead of 0.
            a = 8388627;
        }

        public a_3(Context context, AttributeSet attrs) {
            super(context, attrs);

            a = 0;
            TypedArray array = context.obtainStyledAttributes(attrs, c.d_2.p);
            // Reads attribute index 0 of the styled set, defaulting to 0, then recycles the array
            // as TypedArray requires.
            a = array.getInt(0, 0);
            array.recycle();
        }

        public a_3(a_3 source) {
            super(source);

            a = 0;
            a = source.a;
        }

        public a_3(ViewGroup.LayoutParams source) {
            super(source);
            // A plain LayoutParams source carries no such value, so it stays 0.
            a = 0;
        }
    }
    
    @Deprecated
    public abstract static class c_2 {

        public abstract void a();
    }
}
