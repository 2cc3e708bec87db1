package com.example.alkafaatandroid.ui.common

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

/**
 * Fades and slides its content in once, delayed by index (capped, so long lists don't wait); the
 * animated modifier is handed to the content.
 */
@Composable
fun StaggeredEntrance(index: Int = 0, content: @Composable (Modifier) -> Unit) {
    var shown by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { shown = true }
    val progress = animateFloatAsState(
        targetValue = if (shown) 1f else 0f,
        animationSpec = tween(350, delayMillis = index.coerceIn(0, 8) * 60),
        label = "entrance"
    )
    content(Modifier.graphicsLayer {
        alpha = progress.value
        translationY = (1f - progress.value) * 24.dp.toPx()
    })
}

/** Scales down slightly while the given source is pressed. */
@Composable
fun Modifier.pressScale(interactionSource: MutableInteractionSource): Modifier {
    val pressed by interactionSource.collectIsPressedAsState()
    val scale = animateFloatAsState(if (pressed) 0.95f else 1f, tween(120), label = "pressScale")
    return graphicsLayer { scaleX = scale.value; scaleY = scale.value }
}

/** Gentle repeating scale and alpha while enabled; no effect otherwise. */
@Composable
fun Modifier.pulse(enabled: Boolean): Modifier {
    if (!enabled) return this
    val t = rememberInfiniteTransition(label = "pulse")
    val p = t.animateFloat(0f, 1f, infiniteRepeatable(tween(900), RepeatMode.Reverse), label = "pulseProgress")
    return graphicsLayer {
        scaleX = 1f + 0.05f * p.value
        scaleY = 1f + 0.05f * p.value
        alpha = 1f - 0.15f * p.value
    }
}
