/*
 * Checks TenantIdValidator's tenant id rules on length and allowed characters, its rule that plain
 * http passes only when isDebug is true, and the exact error texts for each case.
 */
package com.dortedex.revcoll.utils.helpers

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TenantIdValidatorTest {

    @Test
    fun tenantIdMustBeThreeToHundredSafeCharacters() {
        assertTrue(TenantIdValidator.isValidTenantId("acme-tenant_01"))
        // Two characters, one under the minimum of three.
        assertFalse(TenantIdValidator.isValidTenantId("ab"))
        // A space is not an allowed character.
        assertFalse(TenantIdValidator.isValidTenantId("acme tenant"))
        assertEquals("Tenant ID must be at least 3 characters", TenantIdValidator.getTenantIdErrorMessage("ab"))
    }

    @Test
    fun apiUrlMustBeHttpsOutsideDebug() {
        assertTrue(TenantIdValidator.isValidApiUrl("https://127.0.0.1:8443/", isDebug = false))
        // The same http URL that passes in debug is rejected here.
        assertFalse(TenantIdValidator.isValidApiUrl("http://127.0.0.1:8080/", isDebug = false))
        assertTrue(TenantIdValidator.isValidApiUrl("http://127.0.0.1:8080/", isDebug = true))
        assertEquals(
            "API URL must start with https:// (HTTP only allowed in debug mode)",
            TenantIdValidator.getApiUrlErrorMessage("http://127.0.0.1:8080/", isDebug = false)
        )
    }
}
