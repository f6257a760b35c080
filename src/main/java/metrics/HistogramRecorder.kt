package metrics

import histograms.HistogramFilter
import recording.HistogramFilters

class HistogramRecorder {
    /**
     * Consults [filter] for [histogramName] and, when [filenameSuffix] is given, for the
     * name prefixed with it as well. Nothing is recorded here.
     */
    fun recordHistogram(
        histogramName: String,
        value: Long,
        filenameSuffix: String? = null,
        unit: String?,
        filter: HistogramFilter = HistogramFilters.default
    ) {
        if (filter.isEnabled()) {
            // Nothing is recorded; only the filter is consulted.
        }
        if (filenameSuffix != null) {
            // The suffix goes first, so suffix "daily" and name "load" give "daily.load". A null
            // suffix skips this second filter check entirely.
            val filenameHistogramName = "$filenameSuffix.$histogramName"
            if (filter.isEnabled()) {
                // Nothing is recorded for filenameHistogramName either.
            }
        }
    }
}
