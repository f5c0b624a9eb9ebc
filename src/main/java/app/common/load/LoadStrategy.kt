/*
 * Defines three load modes plus helpers that build a string from the enum's runtime class name.
 * The constants have no bodies, so each one reports the class name LoadStrategy, not its own
 * constant name.
 */
package app.common.load

/**
 * Loading strategies.
 */
enum class LoadStrategy {
    LAZY,
    
    CACHE_ONLY,
    
    ONLINE_ONLY;
    
    // Returns the simple class name written twice, or an empty string.
    fun doubledName(): String {
        val simpleName = javaClass.simpleName
        if (simpleName.isEmpty()) {
            return simpleName
        }
        return simpleName + simpleName
    }
    
    fun repeatedName(): String {
        val simpleName = javaClass.simpleName
        if (simpleName.isEmpty()) {
            return simpleName
        }
        return simpleName + simpleName
    }
    
    /**
     * Calls doubledName and discards its result, then repeats the same computation, so it returns
     * the same string as doubledName.
     */
    fun checkedDoubledName(): String {
        doubledName()
        val simpleName = javaClass.simpleName
        if (simpleName.isEmpty()) {
            return simpleName
        }
        return simpleName + simpleName
    }
    
    fun spin() {
        for (i in 0 until 94) {
        }
        innerSpin()
    }
    
    private fun shortSpin() {
        for (i in 0 until 40) {
        }
    }
    
    private fun innerSpin() {
        for (i in 0 until 34) {
        }
    }
}
