/*
 * Lists the user roles. Gson writes each role under its capitalised name and also reads the
 * all-lowercase and all-uppercase spellings.
 */
package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

enum class UserRole {
    /**
     * Mixed spellings such as "aDMINISTRATOR" match no constant.
     */
    @SerializedName(value = "Administrator", alternate = ["administrator", "ADMINISTRATOR"])
    ADMINISTRATOR,

    @SerializedName(value = "Auditor", alternate = ["auditor", "AUDITOR"])
    AUDITOR,

    @SerializedName(value = "Marshal", alternate = ["marshal", "MARSHAL"])
    MARSHAL,

    @SerializedName(value = "Supervisor", alternate = ["supervisor", "SUPERVISOR"])
    SUPERVISOR,
}
