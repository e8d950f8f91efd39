package com.dortedex.revcoll.ui.history.compose

/** Orders date group keys descending: TODAY, then YESTERDAY, then the rest. */
class HistoryViewModelGroupTransactionsByDateComparator : Comparator<String> {
    override fun compare(o1: String, o2: String): Int {
        fun dateOrder(date: String): Int {
            return when (date) {
                "TODAY" -> 2
                "YESTERDAY" -> 1
                else -> 0
            }
        }
        // The arguments are swapped, so higher ranks sort first. Any two other keys compare as 0
        // and keep their input order in a stable sort.
        return compareValues(dateOrder(o2), dateOrder(o1))
    }
}
