/*
 * Shows a short toast with the Application from AppInfo as context, so no activity is needed.
 */
package app.main.util

import android.widget.Toast
import app.base.common.utils.android.helper.AppInfo

/**
 * Shows short toasts.
 */
object Toaster {

    fun show(text: String) {
        Toast.makeText(AppInfo.get(), text, Toast.LENGTH_SHORT).show()
    }
}
