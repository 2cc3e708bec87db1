/*
 * Renders a report as a card: title, status badge, category and time, optional description and
 * admin note, a four-step status stepper, photo strips and, for finished reports, a star rating
 * row. A status string flows from ReportCard into StatusBadge and StatusStepper, and it also
 * decides which photo strips and rating controls appear. STEPS and stepIndex together map both the
 * primary and the alternate status values onto one ordered lifecycle. All motion comes from
 * Compose state-driven animations, so changing the report's status re-targets the badge colour,
 * the label fade, the progress line and the dot sizes without any explicit trigger.
 */
package com.example.alkafaatandroid.ui.common

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.EaseOutBack
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.example.alkafaatandroid.data.network.dto.ReportDto
import com.example.alkafaatandroid.ui.theme.Gold

/**
 * Report card with animated status stepper.
 */

private val STEPS = listOf(
    "open" to "أُرسل",
    "accepted" to "تم القبول",
    "in_progress" to "قيد التنفيذ",
    "done" to "مكتمل"
)

/**
 * Maps a status to its position in STEPS, treating "pending" like "open" and "resolved" like
 * "done"; any other value, including "declined" or an empty string, yields -1, which the stepper
 * draws as no progress with no dot reached.
 */
private fun stepIndex(status: String): Int = when (status) {
    "open", "pending" -> 0
    "accepted" -> 1
    "in_progress" -> 2
    "done", "resolved" -> 3
    else -> -1
}

/**
 * Convenience overload that resolves the label and colour from the raw status and delegates to the
 * label/colour variant below.
 */
@Composable
fun StatusBadge(status: String) = StatusBadge(statusLabel(status), statusColor(status))

/** Badge with animated color and a fade between labels on status change */
@Composable
fun StatusBadge(label: String, color: Color) {
    // The colour animates on its own, outside AnimatedContent, so during a label fade both the
    // outgoing and incoming text are tinted with the same in-between colour.
    val animatedColor by animateColorAsState(color, animationSpec = tween(300), label = "badgeColor")
    AnimatedContent(
        targetState = label,
        transitionSpec = { fadeIn(tween(200)) togetherWith fadeOut(tween(150)) },
        label = "badgeLabel"
    ) { lbl ->
        Text(
            lbl,
            modifier = Modifier
                .background(animatedColor.copy(alpha = 0.12f), RoundedCornerShape(6.dp))
                .padding(horizontal = 8.dp, vertical = 3.dp),
            color = animatedColor,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.labelMedium
        )
    }
}

/**
 * 4-step lifecycle stepper. The progress line animates with an overshooting
 * ease; reached dots spring to full size.
 */
@Composable
fun StatusStepper(status: String, modifier: Modifier = Modifier) {
    // A declined report is not part of the lifecycle, so it gets a single text line instead of a
    // stepper, and returning here skips creating any of the animation state below.
    if (status == "declined") {
        Text("تم رفض البلاغ", color = statusColor("declined"), style = MaterialTheme.typography.labelMedium)
        return
    }
    val currentIndex = stepIndex(status)
    // Target is the step index over the three gaps between four steps, e.g. "accepted" gives 1/3
    // and "done" gives 1; an unknown status (-1) is clamped to 0 first, so the line never targets
    // a negative length.
    val progress by animateFloatAsState(
        targetValue = currentIndex.coerceAtLeast(0).toFloat() / (STEPS.size - 1),
        animationSpec = tween(500, easing = EaseOutBack),
        label = "stepperProgress"
    )
    // Read into locals because the Canvas draw lambda is not composable and cannot read
    // MaterialTheme itself.
    val surfaceVariant = MaterialTheme.colorScheme.surfaceVariant
    val primary = MaterialTheme.colorScheme.primary
    Column(modifier = modifier.fillMaxWidth()) {
        Box(Modifier.fillMaxWidth().height(3.dp)) {
            // Track + progress line, inset by half a step width on each side.
            Canvas(Modifier.fillMaxWidth().height(3.dp)) {
                // Half of one step's share of the width: with four steps and a 400px canvas the
                // inset is 400/8 = 50, so the track runs from 50 to 350.
                val inset = size.width / (2 * STEPS.size)
                val y = size.height / 2
                drawLine(
                    surfaceVariant, Offset(inset, y), Offset(size.width - inset, y),
                    strokeWidth = size.height, cap = StrokeCap.Round
                )
                // Drawn after the track so it paints on top; at progress 1/3 on that 400px canvas
                // it ends at 50 + 300 × 1/3 = 150.
                drawLine(
                    primary, Offset(inset, y),
                    Offset(inset + (size.width - 2 * inset) * progress, y),
                    strokeWidth = size.height, cap = StrokeCap.Round
                )
            }
        }
        Row(
            Modifier.fillMaxWidth().padding(top = 6.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // STEPS has a fixed size, so each step's animation calls run in the same order on
            // every recomposition and each dot keeps its own animation state.
            STEPS.forEachIndexed { i, (_, label) ->
                val reached = i <= currentIndex
                val scale by animateFloatAsState(
                    targetValue = if (reached) 1f else 0.7f,
                    animationSpec = spring(dampingRatio = Spring.DampingRatioMediumBouncy),
                    label = "dotScale"
                )
                val dotColor by animateColorAsState(
                    if (reached) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant,
                    label = "dotColor"
                )
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The 6dp padding on all sides gives the dot a 12dp diameter; the outer bottom
                    // padding is applied before the scale and background, so the spacing above the
                    // label stays fixed while only the dot shrinks to 0.7 for unreached steps.
                    Box(
                        Modifier.padding(bottom = 4.dp)
                            .graphicsLayerScale(scale)
                            .background(dotColor, CircleShape)
                            .padding(6.dp)
                    )
                    Text(
                        label,
                        color = if (reached) MaterialTheme.colorScheme.onSurface
                        else MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
        }
    }
}

/**
 * Scales only at draw time through a graphics layer, so layout size and neighbouring spacing stay
 * the same while the dot or star springs.
 */
private fun Modifier.graphicsLayerScale(scale: Float): Modifier =
    this.then(Modifier.graphicsLayer(scaleX = scale, scaleY = scale))

/**
 * Animated 1–5 star rating. Each star scale springs when selected.
 */
@Composable
fun StarRatingRow(rating: Int, onRate: (Int) -> Unit, modifier: Modifier = Modifier) {
    Row(modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // The loop always runs five times, so the five animation slots stay stable; a rating of 0
        // leaves every star unselected, and a rating above 5 selects them all.
        for (n in 1..5) {
            val selected = n <= rating
            val scale by animateFloatAsState(
                targetValue = if (selected) 1.15f else 1f,
                animationSpec = spring(dampingRatio = Spring.DampingRatioHighBouncy),
                label = "starScale"
            )
            // Tapping any star reports its own position n; the row keeps no state of its own, so
            // the caller has to feed the new rating back in for the highlight to change.
            Icon(
                if (selected) Icons.Filled.Star else Icons.Filled.StarBorder,
                contentDescription = null,
                modifier = Modifier.padding(end = 2.dp).graphicsLayerScale(scale)
                    .clickable { onRate(n) },
                tint = if (selected) Gold else MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}

@Composable
fun ReportCard(
    report: ReportDto,
    showRating: Boolean = false,
    onRate: ((Int) -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // animateContentSize smooths height changes when sections such as photo strips or the rating
    // row appear or disappear on recomposition.
    Card(
        modifier = modifier.fillMaxWidth().animateContentSize(),
        colors = CardDefaults.cardColors()
    ) {
        Column(Modifier.padding(16.dp)) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // A blank title falls back to the category label, so the header is never left
                // empty by a missing title.
                Text(
                    report.title.ifBlank { categoryLabel(report.category) },
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium
                )
                StatusBadge(report.status)
            }
            Text(
                "${categoryLabel(report.category)} · ${formatRelativeOrDate(report.created_at)}",
                modifier = Modifier.padding(top = 2.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall
            )
            if (report.description.isNotBlank()) {
                Text(
                    report.description,
                    modifier = Modifier.padding(top = 8.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            if (report.admin_note.isNotBlank()) {
                Text(
                    "ملاحظة الإدارة: ${report.admin_note}",
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp)
                        .background(MaterialTheme.colorScheme.primaryContainer, RoundedCornerShape(8.dp))
                        .padding(8.dp),
                    style = MaterialTheme.typography.bodySmall
                )
            }
            StatusStepper(report.status, Modifier.padding(top = 16.dp))

            PhotoStrip(report.problem_photos, Modifier.padding(top = 12.dp))
            // Before-photos belong to the work phase, so they appear from "in_progress" onward;
            // after-photos below appear only once the report is done or resolved.
            if (report.status == "in_progress" || report.status == "done" || report.status == "resolved") {
                // The list is decoded first so that an empty list shows neither the caption nor an
                // empty strip.
                if (PhotoUtils.decodePhotoListJson(report.before_photos).isNotEmpty()) {
                    Text("قبل", modifier = Modifier.padding(top = 8.dp), style = MaterialTheme.typography.labelSmall)
                    PhotoStrip(report.before_photos, Modifier.padding(top = 4.dp))
                }
            }
            if (report.status == "done" || report.status == "resolved") {
                if (PhotoUtils.decodePhotoListJson(report.after_photos).isNotEmpty()) {
                    Text("بعد", modifier = Modifier.padding(top = 8.dp), style = MaterialTheme.typography.labelSmall)
                    PhotoStrip(report.after_photos, Modifier.padding(top = 4.dp))
                }
            }

            // Rating is shown only when the caller asks for it and the report is finished; if
            // there is no rating and no onRate callback, only an empty padded column is added.
            if (showRating && (report.status == "done" || report.status == "resolved")) {
                Column(Modifier.padding(top = 12.dp)) {
                    // An existing rating is shown read-only by passing a no-op handler, so taps on
                    // those stars change nothing.
                    if (report.rating != null) {
                        Text("تقييمك", modifier = Modifier.padding(bottom = 4.dp), style = MaterialTheme.typography.labelSmall)
                        StarRatingRow(report.rating, onRate = {})
                    } else if (onRate != null) {
                        Text("كيف كانت الخدمة؟", modifier = Modifier.padding(bottom = 4.dp), style = MaterialTheme.typography.labelSmall)
                        // Starting at 0 leaves all five stars outlined until the user picks one
                        // through onRate.
                        StarRatingRow(rating = 0, onRate = onRate)
                    }
                }
            }
        }
    }
}
