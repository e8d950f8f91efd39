/*
 * Stand-in for the fiscal authority's FDMS server (the real one can't be had): the endpoints a run of the app can
 * reach and no others - taxpayer verification and the server certificate under Public/v1, the health check, and the
 * device configuration under Device/v1. It works on a seed file (stubs/fdms/seed.json: taxpayers with their devices,
 * activation keys and taxes), serves HTTPS on 127.0.0.1 with a certificate made at start (the backend stand-in's
 * SelfSignedCertificate, trusted through a PKCS12 trust store) and answers errors as problem details. It does not ask
 * for client certificates. The app reaches it through the fdms.baseUrl setting (see core/Environment). Run it with
 * main() below; tests start and stop it in-process with start()/stop().
 */
package stubs.fdms

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import stubs.backend.SelfSignedCertificate

class FiscalServer(seedFile: File = File("stubs/fdms/seed.json")) {

    /** An error answered as problem details, with the code the app reads as errorCode. */
    class Problem(val status: Int, val title: String, detail: String, val errorCode: String? = null) : Exception(detail)

    private val gson = Gson()
    private val seed = JsonParser.parseString(seedFile.readText()).asJsonObject
    private val taxpayers = seed.getAsJsonArray("taxpayers").map { it.asJsonObject }

    private lateinit var identity: SelfSignedCertificate
    private lateinit var server: HttpsServer
    private lateinit var requestThreads: ExecutorService

    /** https://127.0.0.1:<port> once started: the value for the fdms.baseUrl setting. */
    lateinit var url: String
        private set

    /** The PKCS12 trust store holding this run's certificate (password [SelfSignedCertificate.PASSWORD]). */
    lateinit var trustStore: File
        private set

    /** Starts serving on 127.0.0.1:[port] (0 takes a free port) and writes the trust store to [trustStoreFile]. */
    fun start(port: Int = 0, trustStoreFile: File = File.createTempFile("revcoll-fdms", ".p12")): FiscalServer {
        identity = SelfSignedCertificate.shared
        trustStore = identity.writeTrustStore(trustStoreFile)
        requestThreads = Executors.newCachedThreadPool { Thread(it, "fdms-request").apply { isDaemon = true } }
        server = HttpsServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            httpsConfigurator = HttpsConfigurator(identity.serverContext())
            createContext("/") { exchange ->
                try { serve(exchange) } finally { exchange.close() }
            }
            executor = requestThreads
            start()
        }
        url = "https://127.0.0.1:${server.address.port}"
        return this
    }

    fun stop() {
        server.stop(0)
        requestThreads.shutdownNow()
    }

    private fun serve(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/').split('/')
        val method = exchange.requestMethod
        val (status, body) = try {
            val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val request = if (text.isBlank()) null else JsonParser.parseString(text).asJsonObject
            200 to when {
                method == "GET" && path == listOf("api", "v1", "health") -> health()
                method == "GET" && path == listOf("Public", "v1", "GetServerCertificate") ->
                    serverCertificate(query(exchange.requestURI.rawQuery)["thumbprint"])
                method == "POST" && path.size == 4 && path[0] == "Public" && path[3] == "VerifyTaxpayerInformation" ->
                    verifyTaxpayer(path[2], request ?: throw Problem(400, "Bad Request", "A request body is required"))
                method == "GET" && path.size == 4 && path[0] == "Device" && path[3] == "GetConfig" -> config(path[2])
                else -> throw Problem(404, "Not Found", "No endpoint at $method ${exchange.requestURI.path}")
            }
        } catch (p: Problem) {
            p.status to JsonObject().apply {
                addProperty("type", "https://tools.ietf.org/html/rfc9110#section-15")
                addProperty("title", p.title)
                addProperty("status", p.status)
                addProperty("detail", p.message)
                addProperty("instance", exchange.requestURI.path)
                p.errorCode?.let { addProperty("errorCode", it) }
            }
        } catch (e: RuntimeException) {
            400 to JsonObject().apply {
                addProperty("title", "Bad Request")
                addProperty("status", 400)
                addProperty("detail", e.message ?: e.javaClass.simpleName)
            }
        }
        val bytes = gson.toJson(body).toByteArray()
        val type = if (status >= 400) "application/problem+json" else "application/json"
        exchange.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun query(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.contains('=') }
        .associate { it.substringBefore('=') to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun operation() = JsonObject().apply { addProperty("operationID", UUID.randomUUID().toString()) }

    private fun device(deviceId: String): Pair<JsonObject, JsonObject> {
        for (taxpayer in taxpayers) {
            val device = taxpayer.getAsJsonArray("devices").map { it.asJsonObject }
                .firstOrNull { it.get("deviceId").asString == deviceId }
            if (device != null) return taxpayer to device
        }
        throw Problem(404, "Not Found", "Device $deviceId is not registered with any taxpayer", "DEVICE_NOT_FOUND")
    }

    private fun health() = JsonObject().apply {
        addProperty("status", "healthy")
        addProperty("message", "FDMS stand-in is running")
        addProperty("serverTime", LocalDateTime.now(HARARE).format(ZIMRA_DATE_TIME))
        addProperty("version", "stand-in")
    }

    // The certificate this server presents, in PEM, with its expiry in the ZIMRA time zone. A thumbprint (SHA-1 of
    // the DER, hex) that is not this certificate's is refused.
    private fun serverCertificate(thumbprint: String?): JsonObject {
        val der = identity.certificate.encoded
        val own = MessageDigest.getInstance("SHA-1").digest(der).joinToString("") { "%02X".format(it) }
        if (thumbprint != null && !thumbprint.equals(own, ignoreCase = true)) {
            throw Problem(404, "Not Found", "No server certificate with thumbprint $thumbprint", "CERTIFICATE_NOT_FOUND")
        }
        val pem = "-----BEGIN CERTIFICATE-----\n" +
            Base64.getMimeEncoder(64, "\n".toByteArray()).encodeToString(der) + "\n-----END CERTIFICATE-----\n"
        return operation().apply {
            add("certificate", JsonArray().apply { add(pem) })
            addProperty("certificateValidTill", identity.certificate.notAfter.toInstant().atZone(HARARE).format(ZIMRA_DATE_TIME))
        }
    }

    // The device must exist, and the activation key and serial number must be the ones seeded for it.
    private fun verifyTaxpayer(deviceId: String, request: JsonObject): JsonObject {
        val (taxpayer, device) = device(deviceId)
        if (request.get("activationKey")?.asString != device.get("activationKey").asString) {
            throw Problem(422, "Unprocessable Entity", "The activation key is not valid for device $deviceId", "ACTIVATION_KEY_INVALID")
        }
        if (request.get("deviceSerialNo")?.asString != device.get("serialNumber").asString) {
            throw Problem(422, "Unprocessable Entity", "The serial number does not match device $deviceId", "SERIAL_NUMBER_MISMATCH")
        }
        return operation().apply {
            addProperty("taxPayerName", taxpayer.get("name").asString)
            addProperty("taxPayerTIN", taxpayer.get("tin").asString)
            addProperty("vatNumber", taxpayer.get("vatNumber").asString)
            addProperty("deviceBranchName", taxpayer.get("branchName").asString)
            add("deviceBranchAddress", taxpayer.get("address"))
            add("deviceBranchContacts", taxpayer.get("contacts"))
        }
    }

    private fun config(deviceId: String): JsonObject {
        val (taxpayer, device) = device(deviceId)
        return operation().apply {
            addProperty("taxPayerName", taxpayer.get("name").asString)
            addProperty("taxPayerTIN", taxpayer.get("tin").asString)
            addProperty("vatNumber", taxpayer.get("vatNumber").asString)
            addProperty("deviceSerialNo", device.get("serialNumber").asString)
            addProperty("deviceBranchName", taxpayer.get("branchName").asString)
            add("deviceBranchAddress", taxpayer.get("address"))
            add("deviceBranchContacts", taxpayer.get("contacts"))
            addProperty("deviceOperatingMode", device.get("operatingMode").asString)
            addProperty("taxPayerDayMaxHrs", taxpayer.get("dayMaxHrs").asInt)
            add("applicableTaxes", taxpayer.get("taxes"))
            addProperty("certificateValidTill", identity.certificate.notAfter.toInstant().atZone(HARARE).format(ZIMRA_DATE_TIME))
            addProperty("qrUrl", seed.get("qrUrl").asString)
        }
    }

    companion object {
        private val HARARE: ZoneId = ZoneId.of("Africa/Harare")
        private val ZIMRA_DATE_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.getOrNull(0)?.toInt() ?: 8444
            val minutes = args.getOrNull(1)?.toLong() ?: 60
            val seed = File(args.getOrNull(2) ?: "stubs/fdms/seed.json")
            val trust = File(args.getOrNull(3) ?: "target/fdms-truststore.p12")
            val fdms = FiscalServer(seed).start(port, trust)
            val stopped = CountDownLatch(1)
            Runtime.getRuntime().addShutdownHook(Thread {
                fdms.stop()
                stopped.countDown()
            })
            println("FDMS stand-in listening at ${fdms.url}")
            println("Point the app at it with: -Dfdms.baseUrl=${fdms.url}")
            println("Trust it with: -Djavax.net.ssl.trustStore=${fdms.trustStore.absolutePath}" +
                " -Djavax.net.ssl.trustStorePassword=${SelfSignedCertificate.PASSWORD} -Djavax.net.ssl.trustStoreType=PKCS12")
            println("Stops by itself in $minutes minute(s), or on Ctrl-C / SIGTERM.")
            if (!stopped.await(minutes, TimeUnit.MINUTES)) {
                fdms.stop()
                println("FDMS stand-in stopped (timeout).")
            }
        }
    }
}

/** Entry point for `java stubs.fdms.FiscalServerKt`, same as [FiscalServer.main]. */
fun main(args: Array<String>) = FiscalServer.main(args)
