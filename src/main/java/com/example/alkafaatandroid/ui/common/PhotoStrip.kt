/*
 * Shows a horizontally scrolling row of photo thumbnails decoded from a JSON list of data URLs,
 * and a full-screen viewer for the one tapped. PhotoStrip parses the list through PhotoUtils and
 * PhotoThumb decodes each thumbnail. The tapped URL is held in a preview state that drives the
 * dialog, which decodes that URL again at full size.
 */
package com.example.alkafaatandroid.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

private val closeIconLambda: @Composable () -> Unit = {
    Icon(Icons.Filled.Close, contentDescription = "إغلاق", tint = Color.White)
}

/** A square thumbnail of a data-URL photo; a photo that does not decode shows as an empty tile. */
@Composable
internal fun PhotoThumb(dataUrl: String, modifier: Modifier = Modifier) {
    // Decoding is remembered per dataUrl, so it repeats only when the string changes.
    val bitmap = remember(dataUrl) { PhotoUtils.decodeDataUrl(dataUrl)?.asImageBitmap() }
    // The fixed 72 dp size and the clip follow the caller's modifier, so a clickable passed in
    // covers the whole tile and the background gets the rounded corners.
    val tile = modifier.size(72.dp).clip(RoundedCornerShape(8.dp)).background(MaterialTheme.colorScheme.surfaceVariant)
    if (bitmap == null) Box(tile)
    else Image(bitmap, contentDescription = null, modifier = tile, contentScale = ContentScale.Crop)
}

/** The photos of a JSON array of data URLs in a row; a tap opens one full size. Nothing when empty. */
@Composable
fun PhotoStrip(photosJson: String, modifier: Modifier = Modifier) {
    val photos = remember(photosJson) { PhotoUtils.decodePhotoListJson(photosJson) }
    // With no photos nothing is emitted at all, not even an empty row.
    if (photos.isEmpty()) return
    // Holds the URL being viewed; null means no dialog.
    var preview by remember { mutableStateOf<String?>(null) }
    Row(
        modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        photos.forEach { url -> PhotoThumb(url, Modifier.clickable { preview = url }) }
    }
    preview?.let { url ->
        val bitmap = remember(url) { PhotoUtils.decodeDataUrl(url)?.asImageBitmap() }
        // Turning off the platform default width lets the black box fill the whole screen. If the
        // photo fails to decode, only the black backdrop and the close button show.
        Dialog(onDismissRequest = { preview = null }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            Box(Modifier.fillMaxSize().background(Color.Black)) {
                if (bitmap != null) {
                    Image(bitmap, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
                }
                IconButton(onClick = { preview = null }, modifier = Modifier.align(Alignment.TopEnd).padding(8.dp), content = closeIconLambda)
            }
        }
    }
}
