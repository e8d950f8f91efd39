package com.dortedex.revcoll.data.api

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.data.api.dto.LoginPosUserCommand
import com.dortedex.revcoll.data.api.interceptors.ApiLoggingInterceptor
import com.dortedex.revcoll.data.api.interceptors.AuthInterceptor
import com.dortedex.revcoll.data.api.interceptors.ErrorHandlingInterceptor
import com.dortedex.revcoll.data.api.services.AuthApiService
import com.dortedex.revcoll.data.api.services.InventoryApiService
import com.dortedex.revcoll.infrastructure.AuthTokenSwapper
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.SessionGatekeeper
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.TenantBackend

@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class ScratchTlsTest {
    @Test
    fun scratch() = runBlocking {
        val backend = TenantBackend().start()
        System.setProperty("javax.net.ssl.trustStore", backend.trustStore.path)
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        println("providers: " + java.security.Security.getProviders().joinToString { it.name })
        val context = ApplicationProvider.getApplicationContext<Context>()
        val ds = DataStoreManager(context)
        val gk = SessionGatekeeper()
        val client = OkHttpClient.Builder()
            .addInterceptor(AuthInterceptor(AuthTokenSwapper(ds), gk))
            .addInterceptor(ApiLoggingInterceptor())
            .addInterceptor(ErrorHandlingInterceptor())
            .build()
        val retrofit = Retrofit.Builder().baseUrl(backend.url).client(client).addConverterFactory(GsonConverterFactory.create()).build()
        val auth = retrofit.create(AuthApiService::class.java)
        val r = auth.login(LoginPosUserCommand("marshal1", "Marshal#2026", "demo-tenant", "dev-1"))
        println("login: ${r.code()} ${r.body()}")
        ds.saveApiToken("bogus")
        val inv = retrofit.create(InventoryApiService::class.java)
        try { println(inv.getMarshalInventory(101)) } catch (e: Throwable) { println("401 => $e / suppressed=${e.suppressed.toList()} / gk=${gk.isSessionActive.value}") }
        ds.saveApiToken(r.body()!!.accessToken)
        val page = inv.getMarshalInventory(101, pageSize = 4)
        println("inv: ${page.code()} ${page.body()?.value?.totalPages} ${page.body()?.value?.inventoryItems?.map { it.productCode }}")
        try { println(inv.getMarshalInventory(999)) } catch (e: Throwable) { println("404 => $e") }
        backend.stop()
    }
}
