package app.nameutil

import app.framework.network.http.core.loader.DataLoader

/**
 * Response holding a reverse-geocode result.
 */
class GeocodeResponse : DataLoader.Response {
    var status = 0
    /**
     * Only status 1 counts as success, so the default 0 fails.
     */
    override fun isSucceed(): Boolean {
        return status == 1
    }

    var info: String = ""
    override val msg: String
        get() = info

    /**
     * Reports the raw status, just as msg reports info.
     */
    override val code: Int
        get() = status

    var regeocode: Regeocode = Regeocode()

    // Returns the simple class name written twice, or an empty string.
    fun doubledClassName(): String {
        val simpleName = javaClass.simpleName
        if (simpleName.isEmpty()) {
            return simpleName
        }
        return simpleName + simpleName
    }

    private fun idleLoop() {
        for (i in 0 until 81) {
        }
    }
}
