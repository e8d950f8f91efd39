/*
 * Stand-in for the tenant backend (the real one can't be had): a small working replacement of the endpoints under
 * api/tenant/v1/ that the app's Retrofit services (data/api/services) call, and no others. It keeps its data in
 * memory, loaded from a seed file (stubs/backend/seed.json), serves HTTPS on 127.0.0.1 with a certificate it makes at
 * start (SelfSignedCertificate), hands out bearer tokens to the seed's users (a plain sign-in, no identity service)
 * and checks them, pages lists, moves shift status, stores transactions and payments (a repeated client id is a
 * duplicate), runs queued bulk jobs on a worker thread, keeps fiscal events and state per device, and answers
 * errors as problem details. Run it with main() below; tests start and stop it in-process with start()/stop().
 */
package stubs.backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Duration
import java.time.Instant
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Requests under the API prefix reach serve, which keeps the routes whose regex matches the path
 * and picks the one for the request method, answering 404 when no path matches and 405 when only
 * the method differs. Each call is parsed and handled while holding this object's lock, so
 * handlers share the in-memory maps and id counters; routes not marked open first resolve the
 * bearer token to its session's user. A thrown Problem becomes a problem-details reply, and any
 * other RuntimeException becomes 400. Queued jobs run on one worker thread that takes the same
 * lock for each item. start() must come before stop(), url or trustStore.
 */
class TenantBackend(seedFile: File = File("stubs/backend/seed.json")) {

    /** An error answered as problem details (RFC 9457). */
    class Problem(val status: Int, val title: String, detail: String, val errors: Map<String, List<String>>? = null) :
        Exception(detail)

    private class Call(
        val method: String,
        val path: String,
        val params: List<String>,
        val query: Map<String, String>,
        val body: JsonObject?,
        val user: JsonObject?,
    )

    private class Reply(val status: Int, val body: JsonElement?)

    private class Route(val method: String, pattern: String, val open: Boolean, val handle: (Call) -> Reply) {
        val regex = Regex("^" + pattern.replace(Regex("\\{\\w+}"), "([^/]+)") + "$")
    }

    private class Session(val user: JsonObject, val deviceId: String?, val expiresAt: Instant)

    private val gson = Gson()
    private val seed = JsonParser.parseString(seedFile.readText()).asJsonObject
    private val tenant = seed.getAsJsonObject("tenant")
    private val users = seed.getAsJsonArray("users").map { it.asJsonObject }
    private val marshals = seed.getAsJsonArray("marshals").map { it.asJsonObject }
    private val shifts = marshals.flatMap { m ->
        m.getAsJsonArray("shifts").map { s -> s.asJsonObject.also { it.addProperty("marshalId", m.long("marshalId")) } }
    }.associateBy { it.long("shiftId") }
    private val customers = seed.getAsJsonArray("customers").map { it.asJsonObject }
    private val sessions = HashMap<String, Session>()
    private val transactions = LinkedHashMap<String, JsonObject>()
    private val payments = LinkedHashMap<String, JsonObject>()
    private val jobs = HashMap<String, JsonObject>()
    private val fiscalEvents = HashMap<Long, MutableMap<Long, JsonObject>>()
    private val fiscalStates = HashMap<Long, JsonObject>()
    private var nextInvoiceId = 70001L
    private var nextPaymentId = 30001

    private lateinit var server: HttpsServer
    private lateinit var requestThreads: ExecutorService
    private lateinit var jobThread: ExecutorService

    /** https://127.0.0.1:<port>/ once started: the value for the app's key_api_base_url setting. */
    lateinit var url: String
        private set

    /** The PKCS12 trust store holding this run's certificate (password [SelfSignedCertificate.PASSWORD]). */
    lateinit var trustStore: File
        private set

    private val routes = listOf(
        Route("POST", "pos/auth/login", open = true) { login(it) },
        Route("POST", "pos/auth/logout", open = true) { logout(it) },
        Route("GET", "pos/configurations", open = false) { configurations(it) },
        Route("GET", "pos/inventory/marshal/{marshalId}", open = false) { inventory(it) },
        Route("GET", "pos/customers", open = false) { customerList(it) },
        Route("GET", "pos/shifts/marshal/{marshalId}", open = false) { shiftList(it) },
        Route("POST", "pos/shifts/{shiftId}/start", open = false) { startShift(it) },
        Route("POST", "pos/shifts/{shiftId}/close", open = false) { closeShift(it) },
        Route("POST", "pos/shifts/{shiftId}/cancel", open = false) { cancelShift(it) },
        Route("POST", "pos/transactions", open = false) { postTransaction(it) },
        Route("POST", "pos/transactions/bulk", open = false) { postBulkTransactions(it) },
        Route("POST", "pos/transactions/bulk/queue", open = false) { queueTransactions(it) },
        Route("PUT", "pos/transactions/{clientTransactionId}/fdms-fiscalisation", open = false) { fiscalisation(it) },
        Route("POST", "pos/account-payments", open = false) { postAccountPayment(it) },
        Route("POST", "pos/account-payments/bulk/queue", open = false) { queueAccountPayments(it) },
        Route("GET", "pos/jobs/{jobId}/status", open = false) { jobStatus(it) },
        Route("POST", "devices/{deviceId}/fiscal-events", open = false) { postFiscalEvents(it) },
        Route("PUT", "devices/{deviceId}/fiscal-state", open = false) { putFiscalState(it) },
    )

    /** Starts serving on 127.0.0.1:[port] (0 takes a free port) and writes the trust store to [trustStoreFile]. */
    fun start(port: Int = 0, trustStoreFile: File = File.createTempFile("revcoll-backend", ".p12")): TenantBackend {
        val identity = SelfSignedCertificate.shared
        trustStore = identity.writeTrustStore(trustStoreFile)
        requestThreads = Executors.newCachedThreadPool { Thread(it, "backend-request").apply { isDaemon = true } }
        jobThread = Executors.newSingleThreadExecutor { Thread(it, "backend-jobs").apply { isDaemon = true } }
        server = HttpsServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            httpsConfigurator = HttpsConfigurator(identity.serverContext())
            createContext(PREFIX) { exchange ->
                try { serve(exchange) } finally { exchange.close() }
            }
            executor = requestThreads
            start()
        }
        url = "https://127.0.0.1:${server.address.port}/"
        return this
    }

    fun stop() {
        server.stop(0)
        jobThread.shutdownNow()
        requestThreads.shutdownNow()
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private fun serve(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath.removePrefix(PREFIX)
        val reply = try {
            val matches = routes.mapNotNull { r -> r.regex.find(path)?.let { r to it } }
            val (route, match) = matches.firstOrNull { it.first.method == exchange.requestMethod }
                ?: if (matches.isEmpty()) throw Problem(404, "Not Found", "No endpoint at /$PREFIX$path")
                else throw Problem(405, "Method Not Allowed", "${exchange.requestMethod} is not allowed on /$PREFIX$path")
            val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            synchronized(this) {
                val call = Call(
                    exchange.requestMethod, exchange.requestURI.path, match.groupValues.drop(1),
                    query(exchange.requestURI.rawQuery),
                    if (text.isBlank()) null else JsonParser.parseString(text).asJsonObject,
                    if (route.open) null else authenticate(exchange.requestHeaders.getFirst("Authorization")),
                )
                route.handle(call)
            }
        } catch (p: Problem) {
            problem(p, exchange.requestURI.path)
        } catch (e: RuntimeException) {
            problem(Problem(400, "Bad Request", e.message ?: e.javaClass.simpleName), exchange.requestURI.path)
        }
        val bytes = reply.body?.let { gson.toJson(it).toByteArray() }
        if (bytes != null) {
            val type = if (reply.status >= 400) "application/problem+json" else "application/json"
            exchange.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        }
        exchange.sendResponseHeaders(reply.status, bytes?.size?.toLong()?.takeIf { it > 0 } ?: -1)
        bytes?.let { exchange.responseBody.write(it) }
    }

    private fun problem(p: Problem, instance: String) = Reply(p.status, obj(
        "type" to "https://tools.ietf.org/html/rfc9110#section-15",
        "title" to p.title,
        "status" to p.status,
        "detail" to p.message,
        "instance" to instance,
        "errors" to p.errors,
    ))

    private fun query(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { part ->
            val (k, v) = (part.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }

    private fun authenticate(header: String?): JsonObject {
        val token = header?.takeIf { it.startsWith("Bearer ") }?.removePrefix("Bearer ")?.trim()
            ?: throw Problem(401, "Unauthorized", "A bearer token is required")
        val session = sessions[token]
        if (session == null || session.expiresAt.isBefore(Instant.now())) {
            throw Problem(401, "Unauthorized", "The access token is unknown or has expired")
        }
        return session.user
    }

    // ---------------------------------------------------------------- auth

    private fun login(call: Call): Reply {
        val body = call.body ?: throw Problem(400, "Bad Request", "Credentials are required")
        if (body.str("tenantId") != tenant.str("tenantId")) {
            throw Problem(404, "Not Found", "Tenant not found: ${body.str("tenantId")}")
        }
        val user = users.firstOrNull { it.str("username").equals(body.str("username"), ignoreCase = true) }
            ?: throw Problem(404, "Not Found", "User not found: ${body.str("username")}")
        if (user.str("password") != body.str("password")) {
            throw Problem(401, "Unauthorized", "Invalid username or password")
        }
        val token = UUID.randomUUID().toString()
        val expiresAt = Instant.now().plus(TOKEN_LIFETIME)
        sessions[token] = Session(user, body.str("deviceId"), expiresAt)
        return Reply(200, obj(
            "accessToken" to token,
            "expiresAt" to expiresAt.toString(),
            "user" to obj(
                "id" to user.str("id"),
                "username" to user.str("username"),
                "firstName" to user.str("firstName"),
                "lastName" to user.str("lastName"),
                "displayName" to "${user.str("firstName")} ${user.str("lastName")}",
                "role" to user.str("role"),
                "clusterCode" to user.str("clusterCode"),
                "assignedServices" to JsonArray(),
            ),
        ))
    }

    /** Logout paths go out without a token, so the device's sessions are the ones ended. */
    private fun logout(call: Call): Reply {
        val deviceId = call.body?.str("deviceId")
        val ended = sessions.filterValues { it.deviceId != null && it.deviceId == deviceId }.keys
        sessions.keys.removeAll(ended)
        return Reply(200, obj(
            "success" to true,
            "message" to "Signed out ${ended.size} session(s)",
            "logoutTime" to Instant.now().toString(),
        ))
    }

    // ---------------------------------------------------------------- configuration, inventory, customers

    private fun configurations(call: Call): Reply {
        val version = tenant.str("configurationVersion")
        if (call.query["ConfigurationVersion"] == version) return Reply(304, null)
        val includeInactive = call.query["IncludeInactive"].toBoolean()
        val withHistory = call.query["IncludeCurrencyHistory"].toBoolean()
        fun list(key: String) = seed.getAsJsonArray(key).map { it.asJsonObject.deepCopy() }
            .filter { includeInactive || it.get("isActive")?.asBoolean != false }
        val currencies = list("currencies").onEach { if (!withHistory) it.remove("rateHistory") }
        val all = seed.getAsJsonArray("currencies").map { it.asJsonObject }
        return wrap(call, obj(
            "configurationPackage" to obj(
                "companyInfo" to tenant.get("company"),
                "taxes" to list("taxes"),
                "unitOfMeasures" to list("unitOfMeasures"),
                "paymentMethods" to list("paymentMethods"),
                "currencies" to currencies,
                "currencyMetadata" to obj(
                    "totalCurrencies" to all.size,
                    "activeCurrencies" to all.count { it.get("isActive").asBoolean },
                    "baseCurrency" to all.first { it.get("isBaseCurrency").asBoolean }.str("currencyCode"),
                    "lastGlobalRateUpdate" to all.maxOf { it.str("lastUpdated")!! },
                    "supportedCurrencyCodes" to all.map { it.str("currencyCode") },
                    "supportsRateHistory" to true,
                ),
            ),
            "version" to version,
            "lastModified" to tenant.str("lastModified"),
        ))
    }

    private fun inventory(call: Call): Reply {
        marshal(call.params[0].toLong())
        val lastSync = call.query["LastSync"]
        val items = seed.getAsJsonArray("products").map { it.asJsonObject }
            .filter { call.query["IncludeInactive"].toBoolean() || it.get("isActive").asBoolean }
            .filter { p -> call.query["Category"]?.let { it.equals(p.str("category"), ignoreCase = true) } ?: true }
            .filter { p -> lastSync == null || (p.str("lastUpdated") ?: "") > lastSync }
        val page = page(items, call, 50)
        return wrap(call, obj(
            "inventoryItems" to page.first,
            "totalItems" to items.size,
            "totalPages" to page.second,
            "lastUpdated" to Instant.now().toString(),
        ))
    }

    private fun customerList(call: Call): Reply {
        val term = call.query["SearchTerm"]
        val found = customers
            .filter { call.query["IncludeInactive"].toBoolean() || it.get("isActive")?.asBoolean != false }
            .filter { c ->
                term.isNullOrBlank() || listOf("customerName", "customerNumber", "phone")
                    .any { c.str(it)?.contains(term, ignoreCase = true) == true }
            }
        val page = page(found, call, 50)
        return wrap(call, obj(
            "customers" to page.first,
            "totalCount" to found.size,
            "totalPages" to page.second,
            "syncTimestamp" to Instant.now().toString(),
        ))
    }

    // ---------------------------------------------------------------- shifts

    private fun shiftList(call: Call): Reply {
        val marshalId = marshal(call.params[0].toLong()).long("marshalId")
        val status = call.query["Status"]
        val from = call.query["FromDate"]
        val to = call.query["ToDate"]
        val found = shifts.values.filter { it.long("marshalId") == marshalId }
            .filter { status == null || it.str("status").equals(status, ignoreCase = true) }
            .filter { from == null || it.str("createdDate")!! >= from }
            .filter { to == null || it.str("createdDate")!! <= to }
            .sortedByDescending { it.str("createdDate") }
        return wrap(call, obj("shifts" to page(found, call, 10).first.map { summary(it) }))
    }

    private fun startShift(call: Call): Reply {
        val shift = shift(call.params[0].toLong(), call.query["MarshalId"]?.toLong())
        moveShift(shift, from = setOf("Created"), to = "Started")
        shift.addProperty("dateOpened", Instant.now().toString())
        call.query["OpeningCashAmount"]?.let { shift.addProperty("openingCashAmount", it.toDouble()) }
        call.query["Notes"]?.let { shift.addProperty("notes", it) }
        return wrap(call, obj(
            "shiftId" to shift.long("shiftId"),
            "shiftNumber" to shift.str("shiftNumber"),
            "marshalId" to shift.long("marshalId"),
            "marshalName" to marshalName(shift),
            "status" to "Started",
            "startedAt" to shift.str("dateOpened"),
            "openingCashAmount" to shift.get("openingCashAmount"),
            "notes" to shift.get("notes"),
            "message" to "Shift ${shift.str("shiftNumber")} started",
        ))
    }

    private fun closeShift(call: Call): Reply {
        val shift = shift(call.params[0].toLong(), call.query["MarshalId"]?.toLong())
        val closingCash = call.query["ClosingCashAmount"]?.toDouble()
            ?: throw Problem(400, "Bad Request", "ClosingCashAmount is required")
        moveShift(shift, from = setOf("Started"), to = "Closed")
        shift.addProperty("dateClosed", Instant.now().toString())
        val totalSales = sales(shift)
        val expected = (shift.get("openingCashAmount")?.asDouble ?: 0.0) +
            (call.query["ActualSalesAmount"]?.toDouble() ?: totalSales)
        shift.addProperty("cashVariance", closingCash - expected)
        return wrap(call, obj(
            "shiftId" to shift.long("shiftId"),
            "shiftNumber" to shift.str("shiftNumber"),
            "status" to "Closed",
            "closedAt" to shift.str("dateClosed"),
            "totalSales" to totalSales,
            "cashVariance" to shift.get("cashVariance").asDouble,
            "message" to "Shift ${shift.str("shiftNumber")} closed",
        ))
    }

    private fun cancelShift(call: Call): Reply {
        val shift = shift(call.params[0].toLong(), null)
        val reason = call.query["CancellationReason"]?.takeIf { it.isNotBlank() }
            ?: throw Problem(400, "Bad Request", "A cancellation reason is required",
                mapOf("CancellationReason" to listOf("The cancellation reason is required")))
        moveShift(shift, from = setOf("Created", "Started"), to = "Cancelled")
        return wrap(call, obj(
            "shiftId" to shift.long("shiftId"),
            "shiftNumber" to shift.str("shiftNumber"),
            "marshalId" to shift.long("marshalId"),
            "marshalName" to marshalName(shift),
            "cancelledByUserId" to call.user!!.str("id")!!.toLong(),
            "cancelledByUsername" to call.user!!.str("username"),
            "status" to "Cancelled",
            "cancelledAt" to Instant.now().toString(),
            "cancellationReason" to reason,
            "notes" to call.query["Notes"],
            "message" to "Shift ${shift.str("shiftNumber")} cancelled",
        ))
    }

    private fun summary(shift: JsonObject): JsonObject {
        val status = shift.str("status")
        val sales = sales(shift)
        val target = shift.get("dailyTarget").asDouble
        val variance = shift.get("cashVariance")?.asDouble ?: 0.0
        val opened = shift.str("dateOpened")
        return obj(
            "shiftId" to shift.long("shiftId"),
            "shiftNumber" to shift.str("shiftNumber"),
            "marshalId" to shift.long("marshalId"),
            "marshalName" to marshalName(shift),
            "assignedArea" to marshal(shift.long("marshalId")).str("assignedArea"),
            "status" to status,
            "type" to shift.str("type"),
            "dateOpened" to opened,
            "dateClosed" to shift.str("dateClosed"),
            "totalSales" to sales,
            "dailyTarget" to target,
            "targetAchievementPercentage" to if (target > 0) sales * 100 / target else 0.0,
            "shiftDuration" to opened?.let {
                Duration.between(Instant.parse(it), shift.str("dateClosed")?.let(Instant::parse) ?: Instant.now()).toString()
            },
            "hasCashVariance" to (variance != 0.0),
            "cashVariance" to variance,
            "createdDate" to shift.str("createdDate"),
            "canStart" to (status == "Created"),
            "canClose" to (status == "Started"),
            "canCancel" to (status == "Created" || status == "Started"),
        )
    }

    private fun shift(shiftId: Long, marshalId: Long?): JsonObject {
        val shift = shifts[shiftId] ?: throw Problem(404, "Not Found", "Shift $shiftId not found")
        if (marshalId != null && shift.long("marshalId") != marshalId) {
            throw Problem(403, "Forbidden", "Shift $shiftId does not belong to marshal $marshalId")
        }
        return shift
    }

    private fun moveShift(shift: JsonObject, from: Set<String>, to: String) {
        val status = shift.str("status")
        if (status !in from) {
            throw Problem(409, "Conflict", "Shift ${shift.str("shiftNumber")} is $status and cannot become $to")
        }
        shift.addProperty("status", to)
    }

    private fun sales(shift: JsonObject) =
        transactions.values.filter { it.long("shiftId") == shift.long("shiftId") }.sumOf { it.get("totalAmount").asDouble }

    private fun marshal(marshalId: Long) = marshals.firstOrNull { it.long("marshalId") == marshalId }
        ?: throw Problem(404, "Not Found", "Marshal $marshalId not found")

    private fun marshalName(shift: JsonObject) = marshal(shift.long("marshalId")).str("marshalName")

    // ---------------------------------------------------------------- transactions

    private fun postTransaction(call: Call): Reply {
        val request = call.body ?: throw Problem(400, "Bad Request", "A transaction is required")
        val id = request.str("clientTransactionId")!!
        transactions[id]?.let {
            throw Problem(409, "Conflict", "Transaction $id was already posted as invoice ${it.long("invoiceId")}")
        }
        val stored = store(request, request.long("marshalId"), request.long("shiftId"))
        return wrap(call, transactionResult(stored), 201)
    }

    private fun postBulkTransactions(call: Call): Reply {
        val request = call.body ?: throw Problem(400, "Bad Request", "Transactions are required")
        val started = System.nanoTime()
        val shift = shift(request.long("shiftId"), request.long("marshalId"))
        val results = request.getAsJsonArray("transactions").map { bulkItem(it.asJsonObject, request) }
        return wrap(call, obj(
            "marshalId" to shift.long("marshalId"),
            "marshalName" to marshalName(shift),
            "shiftId" to shift.long("shiftId"),
            "shiftNumber" to shift.str("shiftNumber"),
            "results" to results,
            "summary" to obj(
                "totalRequested" to results.size,
                "successfullyCreated" to results.count { it.get("success").asBoolean },
                "failed" to results.count { !it.get("success").asBoolean && !it.get("isDuplicate").asBoolean },
                "skipped" to 0,
                "duplicates" to results.count { it.get("isDuplicate").asBoolean },
                "conflicts" to 0,
                "totalAmountProcessed" to results.filter { it.get("success").asBoolean }.sumOf { it.get("totalAmount").asDouble },
                "processedAt" to Instant.now().toString(),
                "processingDuration" to Duration.ofNanos(System.nanoTime() - started).toString(),
            ),
            "message" to "Processed ${results.size} transaction(s)",
        ))
    }

    private fun bulkItem(tx: JsonObject, batch: JsonObject): JsonObject {
        val id = tx.str("clientTransactionId")
        val duplicate = transactions[id]
        if (duplicate != null) {
            return obj("clientTransactionId" to id, "success" to false, "transactionId" to duplicate.long("invoiceId"),
                "errorMessage" to "Already posted", "validationErrors" to JsonArray(), "isDuplicate" to true, "isConflict" to false)
        }
        return try {
            val stored = store(tx, batch.long("marshalId"), batch.long("shiftId"))
            obj("clientTransactionId" to id, "success" to true, "transactionId" to stored.long("invoiceId"),
                "transactionNumber" to stored.str("receiptNumber"), "totalAmount" to stored.get("totalAmount").asDouble,
                "customerNumber" to stored.getAsJsonObject("customer")?.str("accountNumber"),
                "customerName" to stored.getAsJsonObject("customer")?.str("accountName"),
                "validationErrors" to JsonArray(), "isDuplicate" to false, "isConflict" to false)
        } catch (p: Problem) {
            obj("clientTransactionId" to id, "success" to false, "errorMessage" to p.message,
                "validationErrors" to (p.errors?.values?.flatten() ?: listOf(p.message)), "isDuplicate" to false, "isConflict" to false)
        }
    }

    /** Checks a transaction against its shift and keeps it under its client id with a new invoice id. */
    private fun store(tx: JsonObject, marshalId: Long, shiftId: Long): JsonObject {
        val shift = shift(shiftId, marshalId)
        val errors = mutableMapOf<String, List<String>>()
        if (shift.str("status") != "Started") errors["shiftId"] = listOf("Shift ${shift.str("shiftNumber")} is not started")
        if ((tx.getAsJsonArray("items")?.size() ?: 0) == 0) errors["items"] = listOf("At least one item is required")
        if (tx.get("clientTransactionId")?.isJsonNull != false) errors["clientTransactionId"] = listOf("Required")
        if (errors.isNotEmpty()) throw Problem(400, "One or more validation errors occurred.", "Invalid transaction", errors)
        val stored = tx.deepCopy().apply {
            addProperty("invoiceId", nextInvoiceId++)
            addProperty("marshalId", marshalId)
            addProperty("shiftId", shiftId)
            addProperty("receivedAt", Instant.now().toString())
        }
        transactions[tx.str("clientTransactionId")!!] = stored
        return stored
    }

    private fun transactionResult(tx: JsonObject): JsonObject {
        val shift = shifts.getValue(tx.long("shiftId"))
        val vat = tx.getAsJsonArray("items").sumOf { item ->
            item.asJsonObject.getAsJsonArray("taxes")?.sumOf { it.asJsonObject.get("taxAmount").asDouble } ?: 0.0
        }
        val total = tx.get("totalAmount").asDouble
        return obj(
            "invoiceId" to tx.long("invoiceId"),
            "transactionNumber" to tx.str("receiptNumber"),
            "marshalId" to shift.long("marshalId"),
            "marshalName" to marshalName(shift),
            "shiftId" to shift.long("shiftId"),
            "shiftNumber" to shift.str("shiftNumber"),
            "transactionType" to tx.str("transactionType"),
            "transactionDate" to (tx.str("transactionDate") ?: tx.str("receivedAt")),
            "lineItems" to tx.get("items"),
            "netTotal" to total - vat,
            "totalVAT" to vat,
            "totalAmount" to total,
            "payments" to tx.get("payments"),
            "message" to "Transaction ${tx.str("receiptNumber")} recorded",
            "success" to true,
            "isDuplicate" to false,
        )
    }

    private fun fiscalisation(call: Call): Reply {
        val id = call.params[0]
        val tx = transactions[id] ?: throw Problem(404, "Not Found", "Transaction $id not found")
        val fdms = call.body ?: throw Problem(400, "Bad Request", "Fiscalisation data is required")
        tx.add("fdmsFiscalisation", fdms)
        return Reply(200, obj(
            "invoiceId" to tx.long("invoiceId"),
            "clientTransactionId" to id,
            "submissionStatus" to fdms.str("submissionStatus"),
            "updatedAt" to Instant.now().toString(),
        ))
    }

    // ---------------------------------------------------------------- account payments

    private fun postAccountPayment(call: Call): Reply {
        val request = call.body ?: throw Problem(400, "Bad Request", "A payment is required")
        val amount = request.get("amount").asDouble
        if (amount <= 0) {
            throw Problem(400, "One or more validation errors occurred.", "Invalid payment",
                mapOf("amount" to listOf("The amount must be greater than zero")))
        }
        shift(request.long("shiftId"), null)
        val customer = customer(request.str("accountNumber"))
        val previous = customer.get("balance").asDouble
        customer.addProperty("balance", previous - amount)
        val paymentId = nextPaymentId++
        payments["payment-$paymentId"] = request
        return wrap(call, obj(
            "paymentId" to paymentId,
            "customerNumber" to customer.str("customerNumber"),
            "customerName" to customer.str("customerName"),
            "amountPaid" to amount,
            "previousBalance" to previous,
            "newBalance" to previous - amount,
            "paymentDate" to request.str("paymentDate"),
            "recordedBy" to call.user!!.str("username"),
            "message" to "Payment recorded",
        ), 201)
    }

    private fun customer(number: String?) = customers.firstOrNull { it.str("customerNumber") == number }
        ?: throw Problem(404, "Not Found", "Customer $number not found")

    // ---------------------------------------------------------------- queued bulk jobs

    private fun queueTransactions(call: Call): Reply {
        val request = call.body ?: throw Problem(400, "Bad Request", "Transactions are required")
        val shift = shift(request.long("shiftId"), request.long("marshalId"))
        val items = request.getAsJsonArray("transactions").map { it.asJsonObject }
        val job = queue("Transactions", items.size)
        jobThread.execute {
            run(job, items) { tx -> bulkItem(tx, request).let { it.get("success").asBoolean || it.get("isDuplicate").asBoolean } }
        }
        return wrap(call, obj(
            "jobId" to job.str("jobId"),
            "marshalId" to shift.long("marshalId"),
            "marshalName" to marshalName(shift),
            "shiftId" to shift.long("shiftId"),
            "shiftNumber" to shift.str("shiftNumber"),
            "transactionCount" to items.size,
            "status" to "Pending",
            "queuedAt" to job.str("queuedAt"),
            "estimatedCompletionTime" to Instant.now().plusSeconds(5).toString(),
            "message" to "Queued ${items.size} transaction(s)",
        ), 202)
    }

    private fun queueAccountPayments(call: Call): Reply {
        val request = call.body ?: throw Problem(400, "Bad Request", "Payments are required")
        val shift = shift(request.long("shiftId"), null)
        val items = request.getAsJsonArray("payments").map { it.asJsonObject }
        val job = queue("AccountPayments", items.size)
        val user = call.user!!
        jobThread.execute { run(job, items) { p -> bulkPayment(p, user) } }
        return wrap(call, obj(
            "jobId" to job.str("jobId"),
            "marshalId" to shift.long("marshalId"),
            "marshalName" to marshalName(shift),
            "shiftId" to shift.long("shiftId"),
            "shiftNumber" to shift.str("shiftNumber"),
            "paymentCount" to items.size,
            "status" to "Pending",
            "queuedAt" to job.str("queuedAt"),
            "estimatedCompletion" to Instant.now().plusSeconds(5).toString(),
            "message" to "Queued ${items.size} payment(s)",
        ), 202)
    }

    /** A repeated clientPaymentId is taken as already recorded; an unknown customer fails the item. */
    private fun bulkPayment(p: JsonObject, user: JsonObject): Boolean {
        val id = p.str("clientPaymentId")!!
        if (payments.containsKey(id)) return true
        val customer = customers.firstOrNull { it.str("customerNumber") == p.str("customerNumber") } ?: return false
        val amount = p.get("amountPaid")?.asDouble ?: 0.0
        if (amount <= 0) return false
        customer.addProperty("balance", customer.get("balance").asDouble - amount)
        payments[id] = p.deepCopy().apply { addProperty("recordedBy", user.str("username")) }
        return true
    }

    private fun queue(type: String, total: Int): JsonObject {
        val job = obj(
            "jobId" to UUID.randomUUID().toString(), "jobType" to type, "status" to "Pending",
            "totalItems" to total, "processedItems" to 0, "failedItems" to 0, "queuedAt" to Instant.now().toString(),
        )
        jobs[job.str("jobId")!!] = job
        return job
    }

    /** Runs on the job thread: Pending, then Processing item by item, then Completed (or Failed on an error). */
    private fun run(job: JsonObject, items: List<JsonObject>, work: (JsonObject) -> Boolean) {
        synchronized(this) { job.addProperty("status", "Processing") }
        try {
            for (item in items) synchronized(this) {
                val ok = try { work(item) } catch (p: Problem) { false }
                job.addProperty("processedItems", job.get("processedItems").asInt + 1)
                if (!ok) job.addProperty("failedItems", job.get("failedItems").asInt + 1)
            }
            synchronized(this) {
                job.addProperty("status", "Completed")
                job.addProperty("completedAt", Instant.now().toString())
                job.addProperty("message", "${job.get("processedItems")} processed, ${job.get("failedItems")} failed")
            }
        } catch (e: RuntimeException) {
            synchronized(this) {
                job.addProperty("status", "Failed")
                job.addProperty("error", e.message ?: e.javaClass.simpleName)
            }
        }
    }

    private fun jobStatus(call: Call): Reply {
        val job = jobs[call.params[0]] ?: throw Problem(404, "Not Found", "Job ${call.params[0]} not found")
        return Reply(200, job.deepCopy())
    }

    // ---------------------------------------------------------------- fiscal device events and state

    /** Events are kept per device by clientEventId: a repeat is ignored, one without type or day is rejected. */
    private fun postFiscalEvents(call: Call): Reply {
        val device = fiscalEvents.getOrPut(call.params[0].toLong()) { LinkedHashMap() }
        var accepted = 0
        var duplicates = 0
        val rejected = JsonArray()
        for (event in call.body?.getAsJsonArray("events") ?: JsonArray()) {
            val e = event.asJsonObject
            val id = e.long("clientEventId")
            when {
                device.containsKey(id) -> duplicates++
                e.str("eventType").isNullOrBlank() || (e.get("fiscalDayNo")?.asInt ?: 0) <= 0 ->
                    rejected.add(obj("clientEventId" to id, "reason" to "eventType and a positive fiscalDayNo are required"))
                else -> { device[id] = e; accepted++ }
            }
        }
        return Reply(200, obj("accepted" to accepted, "duplicatesIgnored" to duplicates, "rejected" to rejected))
    }

    private fun putFiscalState(call: Call): Reply {
        val deviceId = call.params[0].toLong()
        val state = fiscalStates.getOrPut(deviceId) { JsonObject() }
        call.body?.entrySet()?.forEach { (k, v) -> if (!v.isJsonNull) state.add(k, v) }
        val updatedAt = Instant.now().toString()
        state.addProperty("updatedAt", updatedAt)
        return Reply(200, obj("fdmsDeviceId" to deviceId, "updatedAt" to updatedAt))
    }

    // ---------------------------------------------------------------- JSON helpers

    private fun wrap(call: Call, value: JsonObject, status: Int = 200) = Reply(status, obj(
        "value" to value,
        "links" to listOf(obj("rel" to "self", "method" to call.method, "href" to call.path)),
    ))

    private fun page(items: List<JsonObject>, call: Call, defaultSize: Int): Pair<List<JsonObject>, Int> {
        val size = (call.query["PageSize"]?.toInt() ?: defaultSize).coerceIn(1, 500)
        val number = (call.query["Page"]?.toInt() ?: 1).coerceAtLeast(1)
        val totalPages = (items.size + size - 1) / size
        return items.drop((number - 1) * size).take(size) to totalPages
    }

    private fun obj(vararg pairs: Pair<String, Any?>) = JsonObject().apply {
        pairs.forEach { (k, v) -> if (v != null) add(k, v as? JsonElement ?: gson.toJsonTree(v)) }
    }

    private fun JsonObject.str(key: String): String? = get(key)?.takeUnless { it is JsonNull }?.asString

    private fun JsonObject.long(key: String): Long = get(key).asLong

    companion object {
        private const val PREFIX = "/api/tenant/v1/"
        private val TOKEN_LIFETIME: Duration = Duration.ofHours(8)

        /**
         * Starts the stand-in and prints its URL and how a run trusts it; stops after the timeout or on a signal.
         * Arguments: [port (default 8443)] [timeout in minutes (default 60)] [seed file] [trust store file].
         */
        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.getOrNull(0)?.toInt() ?: 8443
            val minutes = args.getOrNull(1)?.toLong() ?: 60
            val seed = File(args.getOrNull(2) ?: "stubs/backend/seed.json")
            val trust = File(args.getOrNull(3) ?: "target/backend-truststore.p12")
            val backend = TenantBackend(seed).start(port, trust)
            val stopped = CountDownLatch(1)
            Runtime.getRuntime().addShutdownHook(Thread {
                backend.stop()
                stopped.countDown()
            })
            println("Tenant backend stand-in listening at ${backend.url}")
            println("Trust it with: -Djavax.net.ssl.trustStore=${backend.trustStore.absolutePath}" +
                " -Djavax.net.ssl.trustStorePassword=${SelfSignedCertificate.PASSWORD} -Djavax.net.ssl.trustStoreType=PKCS12")
            println("Stops by itself in $minutes minute(s), or on Ctrl-C / SIGTERM.")
            if (!stopped.await(minutes, TimeUnit.MINUTES)) {
                backend.stop()
                println("Tenant backend stand-in stopped (timeout).")
            }
        }
    }
}

/** Entry point for `java stubs.backend.TenantBackendKt`, same as [TenantBackend.main]. */
fun main(args: Array<String>) = TenantBackend.main(args)
