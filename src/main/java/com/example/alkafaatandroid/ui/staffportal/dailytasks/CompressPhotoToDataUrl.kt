/*
 * Thin wrapper that hands image compression to PhotoUtils and returns its data URL string, or
 * null.
 */
package com.example.alkafaatandroid.ui.staffportal.dailytasks

import android.content.Context
import android.net.Uri
import com.example.alkafaatandroid.ui.common.PhotoUtils

internal fun compressPhotoToDataUrl(context: Context, uri: Uri): String? =
    PhotoUtils.compressToDataUrl(context, uri)
