/*
 * Function object that closes the problem dialog through the view model's closeProblemDialog.
 */
package com.example.alkafaatandroid.ui.staffportal.dailytasks

internal class ProblemDialogCloseAction(
    private val viewModel: DailyTasksViewModel
) : () -> Unit {
    override operator fun invoke() {
        viewModel.closeProblemDialog()
    }
}
