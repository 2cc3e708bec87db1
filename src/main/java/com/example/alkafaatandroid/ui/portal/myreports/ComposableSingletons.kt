/*
 * Keeps two composable lambdas as object properties so that each is created only once: a bold,
 * title-large header and a button label, both showing localized strings.
 */
package com.example.alkafaatandroid.ui.portal.myreports

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.example.alkafaatandroid.R

internal object ComposableSingletons {
  /**
   * The receiver is LazyItemScope, so this header can only be passed as content for an item in a
   * lazy list.
   */
  val myReportsHeader: @Composable LazyItemScope.() -> Unit = {
    Text(
      text = stringResource(R.string.tab_my_reports),
      style = MaterialTheme.typography.titleLarge,
      fontWeight = FontWeight.Bold,
    )
  }

  val refreshButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.refresh))
  }
}
