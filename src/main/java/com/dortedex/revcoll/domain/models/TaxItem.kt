/*
 * Mutable tax label and amount; toString prints it as TaxEntity and shows a null tax as null.
 */
package com.dortedex.revcoll.domain.models

class TaxItem(
    var tax: String?,
    var amount: Double
) {
    override fun toString(): String {
        return "TaxEntity{" +
                "tax='" + tax + '\'' +
                ", amount=" + amount +
                '}'
    }
}
