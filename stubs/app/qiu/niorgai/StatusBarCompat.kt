// Stand-in for StatusBarCompat (qiu.niorgai): makes the status bar light, with dark icons.
package qiu.niorgai

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowCompat

object StatusBarCompat {
    @JvmStatic
    fun changeToLightStatusBar(activity: Activity) {
        val window = activity.window
        window.statusBarColor = Color.WHITE
        WindowCompat.getInsetsController(window, window.decorView)?.isAppearanceLightStatusBars = true
    }
}
