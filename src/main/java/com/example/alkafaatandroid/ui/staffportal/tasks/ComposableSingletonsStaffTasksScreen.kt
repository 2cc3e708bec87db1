/*
 * Holds fixed composable lambdas that each draw a single Text with a hard-coded string literal,
 * split between plain label lambdas and RowScope content lambdas. Because they live in an object,
 * each lambda is created once and the same instance is handed out on every reference, so changing
 * a wording means editing the literal here.
 */
package com.example.alkafaatandroid.ui.staffportal.tasks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Shared composable lambdas holding the fixed labels shown on the staff tasks screen.
object ComposableSingletonsStaffTasksScreen {
  /**
   * Has no receiver, so it fits slots typed as a plain composable lambda, unlike the RowScope
   * members below.
   */
  internal val reportsChipLabel: @Composable () -> Unit = @Composable {
    Text("\u0637\u0644\u0628\u0627\u062a \u0627\u0644\u0635\u064a\u0627\u0646\u0629")
  }

  internal val facilityChipLabel: @Composable () -> Unit = @Composable {
    Text("\u0627\u0644\u0635\u064a\u0627\u0646\u0629 \u0627\u0644\u062f\u0648\u0631\u064a\u0629")
  }

  /**
   * The RowScope receiver matches the content slot of Material3 buttons; Text ignores the scope.
   */
  internal val acceptButtonContent: @Composable RowScope.() -> Unit = @Composable {
    Text("\u0642\u0628\u0648\u0644 \u0627\u0644\u0645\u0647\u0645\u0629")
  }

  internal val startWorkButtonContent: @Composable RowScope.() -> Unit = @Composable {
    Text("\u0627\u0628\u062f\u0623 \u0627\u0644\u0639\u0645\u0644")
  }

  internal val completeWorkButtonContent: @Composable RowScope.() -> Unit = @Composable {
    Text("\u0625\u0646\u0647\u0627\u0621 \u0648\u0625\u0631\u0633\u0627\u0644")
  }

  /**
   * Same text as startWorkButtonContent, but a separate instance.
   */
  internal val startFacilityButtonContent: @Composable RowScope.() -> Unit = @Composable {
    Text("\u0627\u0628\u062f\u0623 \u0627\u0644\u0639\u0645\u0644")
  }

  internal val finishFacilityButtonContent: @Composable RowScope.() -> Unit = @Composable {
    Text("\u0625\u0646\u0647\u0627\u0621")
  }
}
