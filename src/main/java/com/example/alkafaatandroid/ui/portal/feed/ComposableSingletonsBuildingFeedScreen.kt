package com.example.alkafaatandroid.ui.portal.feed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.example.alkafaatandroid.R

/**
 * Holder class to store Composable lambda instances.
 */
internal object ComposableSingletonsBuildingFeedScreen {
  // Feed list header
  internal val feedHeader: @Composable LazyItemScope.() -> Unit = {
    Text(
      text = stringResource(id = R.string.feed_title),
      style = MaterialTheme.typography.titleLarge,
      fontWeight = FontWeight.Bold
    )
  }
}
