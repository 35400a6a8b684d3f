// Stand-in for AndroidX's compat activity: the platform Activity.
package compatui

import android.app.Activity

open class CompatActivity : Activity()
