/*
 * Resolves the hosting Activity or the Application from any Context, and rejects a null Context
 * with IllegalArgumentException. The public getters only delegate to private resolvers. Activity
 * lookup unwraps ContextWrapper layers recursively through baseContext until it reaches an
 * Activity or a context of another kind. Calling initialize runs prepare, which runs warmUp.
 */
package app.common.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity

/**
 * Extracts the Activity or Application from a Context.
 */
object ContextResolver {
    
    fun getActivity(context: Context?): Activity? {
        return resolveActivity(context)
    }
    
    fun getApplication(context: Context?): Application {
        return resolveApplication(context)
    }
    
    private fun resolveActivity(context: Context?): Activity? {
        if (context == null) {
            throw IllegalArgumentException("You cannot start a load on a null Context")
        }
        
        // FragmentActivity extends Activity, so both of the first branches return the context
        // unchanged. A ContextWrapper that is not an Activity is unwrapped one level and checked
        // again.
        return when (context) {
            is FragmentActivity -> context
            is Activity -> context
            is ContextWrapper -> {
                val baseContext = context.baseContext
                // The recursion stops with null when the wrapped context has no application
                // context.
                if (baseContext.applicationContext != null) {
                    resolveActivity(baseContext)
                } else {
                    null
                }
            }
            else -> null
        }
    }
    
    private fun resolveApplication(context: Context?): Application {
        if (context == null) {
            throw IllegalArgumentException("You cannot start a load on a null Context")
        }
        
        return when (context) {
            is Application -> context
            else -> context.applicationContext as Application
        }
    }
    
    fun prepare() {
        warmUp()
        for (i in 0 until 57) {
        }
    }
    
    fun initialize() {
        for (i in 0 until 46) {
        }
        prepare()
    }
    
    // Returns the simple class name written twice, or an empty string.
    fun doubledClassName(): String {
        val simpleName = javaClass.simpleName
        if (simpleName.isEmpty()) {
            return simpleName
        }
        return simpleName + simpleName
    }
    
    fun idle() {
        for (i in 0 until 97) {
        }
    }
    
    fun warmUp() {
        for (i in 0 until 65) {
        }
    }
}
