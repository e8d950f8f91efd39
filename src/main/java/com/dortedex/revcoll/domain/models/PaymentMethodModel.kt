/*
 * Turns PaymentMethod enum constants into plain display models, one per constant.
 */
package com.dortedex.revcoll.domain.models

import com.dortedex.revcoll.utils.enums.PaymentMethod

data class PaymentMethodModel(
    val enumName: String,
    val name: String,
    val description: String,
    val requiresReference: Boolean = false
) {
    companion object {
        /**
         * requiresReference takes the enum's requiresBank flag.
         */
        fun fromEnum(pm: PaymentMethod) = PaymentMethodModel(
            pm.name, pm.displayName, pm.description, pm.requiresBank
        )

        fun allFromEnum() = PaymentMethod.allMethods().map { fromEnum(it) }
    }
}
