// Stand-in for AndroidX's multidex application: on API 21+ there is nothing to install.
package g0;

public class b_2 extends android.app.Application {
}
