/*
 * Provides two shared instances whose d passes a component container to
 * FirebaseInstallationsRegistrar.a, plus a helper that starts a StringBuilder with a given string.
 */
package d;

import com.google.firebase.installations.FirebaseInstallationsRegistrar;

public final class h_2 implements h4.e_2 {

    public static final h_2 o = new h_2();
    public static final h_2 p = new h_2();

    @Override
    public final Object d(h4.c_2 container) {
        return FirebaseInstallationsRegistrar.a(container);
    }

    public static StringBuilder a(String value) {
        return new StringBuilder().append(value);
    }
}
