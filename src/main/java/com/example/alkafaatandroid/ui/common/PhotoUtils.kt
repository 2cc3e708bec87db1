package com.example.alkafaatandroid.ui.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import kotlinx.serialization.json.Json
import java.io.ByteArrayOutputStream

object PhotoUtils {
    private const val MAX_SIDE = 1280

    /** Photos are stored as a JSON array of data-URL strings; bad or missing JSON gives none. */
    fun decodePhotoListJson(json: String?): List<String> =
        if (json.isNullOrBlank()) emptyList()
        else runCatching { Json.decodeFromString<List<String>>(json) }.getOrDefault(emptyList())

    /** Reads the image, scales its longer side down to 1280px and encodes it as a JPEG data URL. */
    fun compressToDataUrl(context: Context, uri: Uri): String? {
        val source = runCatching {
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        }.getOrNull() ?: return null
        val scale = MAX_SIDE.toFloat() / maxOf(source.width, source.height)
        val bitmap = if (scale < 1f) {
            Bitmap.createScaledBitmap(source, (source.width * scale).toInt(), (source.height * scale).toInt(), true)
        } else source
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out)
        return "data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    /** The bitmap of a base64 data URL (or bare base64); null when it does not decode. */
    fun decodeDataUrl(dataUrl: String): Bitmap? = runCatching {
        val bytes = Base64.decode(dataUrl.substringAfter("base64,"), Base64.DEFAULT)
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }.getOrNull()
}
