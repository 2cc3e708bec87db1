/*
 * Supplies fixed composable lambdas that draw the submit screen's button label, title, type
 * heading and description label, each reading its text from string resources when composed.
 */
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
 * Each value is created once with the object, so callers reuse one lambda instance instead of
 * building a new one on each composition.
 */
internal object ComposableSingletonsSubmitReportScreenKt {
    /**
     * The RowScope receiver means this can only be passed where row-scoped content, such as a
     * button's content, is expected.
     */
    internal val submitAnotherButtonContent: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(id = R.string.submit_another),
            )
        }

    /**
     * The LazyItemScope receiver means this and typeHeader are meant as lazy list item content.
     */
    internal val submitTitleHeader: @Composable LazyItemScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.submit_title),
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
            )
        }

    internal val typeHeader: @Composable LazyItemScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.submit_type),
                style = MaterialTheme.typography.labelLarge,
            )
        }

    internal val descriptionLabel: @Composable () -> Unit =
        {
            Text(
                text = stringResource(id = R.string.submit_desc_label),
            )
        }
}
