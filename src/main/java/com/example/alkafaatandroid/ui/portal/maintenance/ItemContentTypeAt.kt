/*
 * Turns a per-item content-type function into a lookup by list index.
 */
package com.example.alkafaatandroid.ui.portal.maintenance

class ItemContentTypeAt<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
