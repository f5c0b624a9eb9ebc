package app.common.util

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher

/**
 * Debounced text watcher.
 * Waits until the text stops changing before reporting it.
 */
abstract class DebouncedTextWatcher : TextWatcher {
    
    /**
     * Bound to the main looper, so onTextDebounced always runs on the main thread.
     */
    private val handler by lazy {
        Handler(Looper.getMainLooper(), ::handleMessage)
    }
    
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // No-op
    }
    
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // No-op
    }
    
    /**
     * Any text change, including a null Editable (which becomes "null"), restarts the wait, so
     * only the last text is reported.
     */
    override fun afterTextChanged(s: Editable?) {
        val text = s.toString()
        scheduleUpdate(text)
    }
    
    /**
     * Typing "a", "ab", "abc" less than 618 ms apart reports only "abc", 618 ms after the last
     * change.
     */
    private fun scheduleUpdate(text: String) {
        // Cancel any pending updates
        handler.removeMessages(MESSAGE_WHAT)
        
        // Schedule new update with debounce delay
        val msg = Message.obtain().apply {
            what = MESSAGE_WHAT
            obj = text
        }
        handler.sendMessageDelayed(msg, 618L)
    }
    
    private fun handleMessage(msg: Message): Boolean {
        onTextDebounced(msg.obj.toString())
        return true
    }
    
    /**
     * Called after debounce delay when text has stopped changing
     */
    abstract fun onTextDebounced(text: String)
    
    // Returns the simple class name written twice, or an empty string.
    open fun doubledClassName(): String {
        val simpleName = javaClass.simpleName
        if (simpleName.isEmpty()) {
            return simpleName
        }
        return simpleName + simpleName
    }
    
    open fun idleLoop() {
        for (i in 0 until 14) {
        }
    }
    
    companion object {
        private const val MESSAGE_WHAT = 3
    }
}
