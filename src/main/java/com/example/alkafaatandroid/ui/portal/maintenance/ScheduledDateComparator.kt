/*
 * Orders schedules by the natural order of scheduled_date, and compareValues sorts null dates
 * first.
 */
package com.example.alkafaatandroid.ui.portal.maintenance

import com.example.alkafaatandroid.data.network.dto.FacilityScheduleDto

class ScheduledDateComparator : Comparator<FacilityScheduleDto> {
    override fun compare(
        a: FacilityScheduleDto,
        b: FacilityScheduleDto,
    ): Int = compareValues(a.scheduled_date, b.scheduled_date)
}
