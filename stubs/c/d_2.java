// Stand-in for AppCompat's styleable of the action-bar layout.
package c;

public final class d_2 {
    public static final int[] p = { android.R.attr.layout_gravity };
}
