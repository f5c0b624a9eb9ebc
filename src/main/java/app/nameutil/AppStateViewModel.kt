/*
 * Two counters start at 0 and go up by one per call, exposed read-only as LiveData; the screen
 * tests see one step per created screen and one per permission result.
 */
package app.nameutil

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * App-wide state held by the Application's store: how many screens were created and how many
 * permission changes came in.
 */
class AppStateViewModel : ViewModel() {

    private val created = MutableLiveData(0)
    private val permissionChanges = MutableLiveData(0)

    val activitiesCreated: LiveData<Int> get() = created
    val permissionsChanged: LiveData<Int> get() = permissionChanges

    fun onActivityCreated() {
        // The counter starts at 0, so the !! never sees null; setting value must happen on the
        // main thread.
        created.value = created.value!! + 1
    }

    fun onPermissionsChanged() {
        permissionChanges.value = permissionChanges.value!! + 1
    }
}
