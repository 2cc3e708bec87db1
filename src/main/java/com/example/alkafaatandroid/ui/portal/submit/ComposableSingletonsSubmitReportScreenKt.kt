package com.example.alkafaatandroid.ui.portal.submit

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.example.alkafaatandroid.R

/**
 * Each lambda is stored once in this object, so every composition reuses the same instance instead
 * of allocating a new one.
 */
@Suppress("FunctionName", "ktlint:standard:function-naming")
internal object ComposableSingletonsSubmitReportScreenKt {
    internal val `lambda$-460116595`: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(id = R.string.submit_another),
            )
        }

    internal val `lambda$-1779840138`: @Composable LazyItemScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.submit_title),
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
            )
        }

    internal val `lambda$1538397535`: @Composable LazyItemScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.submit_type),
                style = MaterialTheme.typography.labelLarge,
            )
        }

    /**
     * Takes no receiver scope, so it can fill any plain composable slot.
     */
    internal val `lambda$-854318397`: @Composable () -> Unit =
        {
            Text(
                text = stringResource(id = R.string.submit_desc_label),
            )
        }
}
