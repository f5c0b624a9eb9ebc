/*
 * Passes a contract's two layout ids through unchanged, 0 included; Kotlin reads the Java getters
 * as properties.
 */
package app.main.core.support

/**
 * Reads the layout ids a screen's contract gives.
 */
object LayoutResolver {

    fun getLayoutId(contract: ActivityContract): Int = contract.layoutId

    fun getBindingLayoutId(contract: ActivityContract): Int = contract.bindingLayoutId
}
