/*
 * Runs a request on a new thread and hands the outcome to callbacks on the main thread: load()
 * stores the callbacks, the worker posts a LoadResult with the response or the caught exception to
 * LiveData, and the observer set up in init passes it on to handleResult, which picks the
 * callback.
 */
package app.framework.network.http.core.loader

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.common.util.ContextResolver
import app.main.feature.loading.observer.LoadObserver

/**
 * Runs a request off the main thread and hands its response to the success or the error callback
 * on the main thread, observed by the activity that the Context belongs to.
 */
class DataLoader(context: Context) {

    interface Response {
        fun isSucceed(): Boolean
        val msg: String
        val code: Int
    }

    private val result = MutableLiveData<LoadResult>()
    private var onSuccess: (Response) -> Unit = {}
    private var onError: (Int, String) -> Unit = { _, _ -> }

    init {
        // The observer is bound to the activity's lifecycle: LiveData delivers only while the
        // activity is started and drops the observer once it is destroyed.
        result.observe(ContextResolver.getActivity(context) as LifecycleOwner, LoadObserver(this))
    }

    fun load(request: () -> Response, onSuccess: (Response) -> Unit, onError: (code: Int, msg: String) -> Unit) {
        this.onSuccess = onSuccess
        this.onError = onError
        Thread {
            // postValue hands the value to the main thread; two posts landing before it runs
            // deliver only the later one.
            result.postValue(try {
                LoadResult(request(), null)
            } catch (e: Exception) {
                LoadResult(null, e)
            })
        }.start()
    }

    companion object {
        /**
         * A succeeded response reaches the success callback; a failed one, or an exception (code
         * -1), the error callback.
         */
        @JvmStatic
        fun handleResult(task: DataLoader, result: LoadResult) {
            val response = result.response
            when {
                response == null -> task.onError(-1, result.error.toString())
                response.isSucceed() -> task.onSuccess(response)
                else -> task.onError(response.code, response.msg)
            }
        }
    }
}
