// Stand-in for a third-party alert dialog: title, content and one confirm button, built in code.
package alerts

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import d.n_2

class AlertDialogBox(context: Context) : n_2(context, 0) {
    fun interface OnConfirmClickListener {
        fun onClick(dialog: AlertDialogBox)
    }

    private var titleText: String? = null
    private var contentText: String? = null
    var confirmText: String? = null
    var confirmButton: Button? = null
        private set
    var confirmClickListener: OnConfirmClickListener? = null

    fun setTitleText(text: String) { titleText = text }

    fun setContentText(text: String) { contentText = text }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val box = LinearLayout(context)
        box.orientation = LinearLayout.VERTICAL
        box.addView(TextView(context).apply { text = titleText })
        box.addView(TextView(context).apply { text = contentText })
        confirmButton = Button(context).apply {
            text = confirmText ?: "OK"
            setOnClickListener { confirmClickListener?.onClick(this@AlertDialogBox) ?: dismiss() }
        }
        box.addView(confirmButton)
        setContentView(box)
    }
}
