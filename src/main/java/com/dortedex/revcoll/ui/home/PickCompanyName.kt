package com.dortedex.revcoll.ui.home

// Returns the first non-empty of the two names, or null if both are empty.
internal fun pickCompanyName(syn: String?, companyId: String): String? {
    // orEmpty lets a null syn fall through to companyId.
    if (syn.orEmpty().isNotEmpty()) return syn
    if (companyId.isNotEmpty()) return companyId
    return null
}
