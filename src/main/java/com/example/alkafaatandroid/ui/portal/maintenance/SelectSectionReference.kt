/*
 * Exposes MaintenanceViewModel.selectSection as a one-argument function bound to a receiver, so
 * callers pass a section id and the view model gets it.
 */
package com.example.alkafaatandroid.ui.portal.maintenance

import kotlin.jvm.internal.FunctionReferenceImpl

// Reference to MaintenanceViewModel::selectSection — forwards section id to the view model.
internal class SelectSectionReference(
    receiver: Any?,
) : FunctionReferenceImpl(
    1,
    receiver,
    MaintenanceViewModel::class.java,
    "selectSection",
    "selectSection(Ljava/lang/String;)V",
    0,
),
    (String) -> Any? {
    /**
     * The receiver must be a MaintenanceViewModel, because this cast throws otherwise.
     */
    override fun invoke(sectionId: String) {
        (receiver as MaintenanceViewModel).selectSection(sectionId)
    }
}
