package com.example.alkafaatandroid.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The padded inner Column sets the spacing of the three placeholder lines.
 */
private val shimmerCardContentLambda: @Composable ColumnScope.() -> Unit = {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // The widths 55%, 30% and 100% give three different line lengths.
        ShimmerBlock(Modifier.fillMaxWidth(0.55f).height(18.dp))
        ShimmerBlock(Modifier.fillMaxWidth(0.3f).height(14.dp))
        ShimmerBlock(Modifier.fillMaxWidth().height(14.dp))
    }
}

/**
 * The Int index is ignored, so every placeholder card is identical.
 */
private val shimmerItemLambda: @Composable LazyItemScope.(Int) -> Unit = {
    Card(Modifier.fillMaxWidth(), content = shimmerCardContentLambda)
}
