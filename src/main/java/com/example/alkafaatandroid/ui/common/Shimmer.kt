/*
 * Draws loading placeholders. ShimmerBlock is a rounded box whose gradient is repainted from an
 * endlessly repeating 0 to 1 animation, and ShimmerCardListPlaceholder stacks five cards of three
 * such blocks in a list that cannot be scrolled.
 */
package com.example.alkafaatandroid.ui.common

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp

private val shimmerCardContentLambda: @Composable ColumnScope.() -> Unit = {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        ShimmerBlock(Modifier.fillMaxWidth(0.55f).height(18.dp))
        ShimmerBlock(Modifier.fillMaxWidth(0.3f).height(14.dp))
        ShimmerBlock(Modifier.fillMaxWidth().height(14.dp))
    }
}

/**
 * The item index is ignored, so all five cards look the same.
 */
private val shimmerItemLambda: @Composable LazyItemScope.(Int) -> Unit = {
    Card(Modifier.fillMaxWidth(), content = shimmerCardContentLambda)
}

/** A rounded box with a highlight sweeping across it. */
@Composable
fun ShimmerBlock(modifier: Modifier) {
    val base = MaterialTheme.colorScheme.surfaceVariant
    val highlight = MaterialTheme.colorScheme.surface
    // Each block owns its own infinite transition, which starts from 0 when the block enters
    // composition. One sweep takes 1100 ms at constant speed.
    val shift = rememberInfiniteTransition(label = "shimmer")
        .animateFloat(0f, 1f, infiniteRepeatable(tween(1100, easing = LinearEasing)), label = "shimmerShift")
    Box(modifier.clip(RoundedCornerShape(8.dp)).drawBehind {
        // The highlight band travels from one width before the box to one width past it.
        val x = size.width * (3f * shift.value - 1f)
        drawRect(Brush.linearGradient(listOf(base, highlight, base), Offset(x - size.width / 2, 0f), Offset(x + size.width / 2, 0f)))
    })
}

/** A few placeholder cards while a list loads. */
@Composable
fun ShimmerCardListPlaceholder(modifier: Modifier = Modifier) {
    LazyColumn(
        modifier,
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        userScrollEnabled = false,
    ) {
        items(5, itemContent = shimmerItemLambda)
    }
}
