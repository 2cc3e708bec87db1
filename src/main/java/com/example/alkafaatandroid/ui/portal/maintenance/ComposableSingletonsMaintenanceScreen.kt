package com.example.alkafaatandroid.ui.portal.maintenance

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.example.alkafaatandroid.R

/**
 * Holder class to store Composable lambda instances.
 */
internal object ComposableSingletonsMaintenanceScreen {
  // Back navigation icon
  internal val backIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.AutoMirrored.Filled.ArrowBack,
      contentDescription = stringResource(id = R.string.back)
    )
  }

  // Maintenance list header
  internal val maintenanceHeader: @Composable LazyItemScope.() -> Unit = {
    Text(
      text = stringResource(id = R.string.maintenance_title),
      style = MaterialTheme.typography.titleLarge,
      fontWeight = FontWeight.Bold
    )
  }

  // Shown when there are no visits
  internal val noVisitsText: @Composable LazyItemScope.() -> Unit = {
    Text(
      text = stringResource(id = R.string.maintenance_no_visits),
      color = MaterialTheme.colorScheme.onSurfaceVariant
    )
  }
}
