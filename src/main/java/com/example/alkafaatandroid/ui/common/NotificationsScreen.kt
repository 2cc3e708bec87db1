package com.example.alkafaatandroid.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DoneAll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.example.alkafaatandroid.R

/**
 * Held in a top-level val, so it is built once and every use passes the same lambda instance. The
 * icon has no description because the label beside it says the same thing.
 */
private val markAllReadLambda: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Filled.DoneAll,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
    )
    Text(
        text = stringResource(R.string.notif_mark_all_read),
        modifier = Modifier.padding(start = 6.dp),
    )
}

/**
 * Adds 12 dp of space as a lazy-list item of its own.
 */
private val spacerItemLambda: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(12.dp)) }
