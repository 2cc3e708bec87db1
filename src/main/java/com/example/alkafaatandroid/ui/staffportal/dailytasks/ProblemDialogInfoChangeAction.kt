/*
 * Function object that passes each edit of the problem text to the view model's
 * onProblemInfoChange.
 */
package com.example.alkafaatandroid.ui.staffportal.dailytasks

internal class ProblemDialogInfoChangeAction(
    private val viewModel: DailyTasksViewModel
) : (String) -> Unit {
    override operator fun invoke(info: String) {
        viewModel.onProblemInfoChange(info)
    }
}
