/*
 * Lists the two task kinds the staff tasks view model switches between.
 */
package com.example.alkafaatandroid.ui.staffportal.tasks

enum class TaskMode { REPORTS, FACILITY }
