package com.example.alkafaatandroid.ui.portal.maintenance

// Default per-item function for lazy lists; yields null for every item.
object NullItemFunction : (Any?) -> Nothing?
    {
    /**
     * Ignores its argument, so every item maps to null.
     */
    override fun invoke(item: Any?): Nothing? = null

}
