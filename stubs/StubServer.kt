// Stand-in for the app's backend, for tests and local runs: every CustomerApi and StaffApi endpoint on
// 127.0.0.1, with in-memory state seeded from stubs/seed.json on each start.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.UUID
import kotlinx.serialization.json.*

private typealias Rec = MutableMap<String, JsonElement>

private class ApiError(val status: Int, msg: String, val code: String? = null, val whatsapp: String? = null) : Exception(msg)

private fun j(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to j(it.value) })
    is Iterable<*> -> JsonArray(v.map { j(it) })
    else -> JsonPrimitive(v.toString())
}
private fun rec(vararg kv: Pair<String, Any?>): Rec = kv.associateTo(LinkedHashMap()) { it.first to j(it.second) }
private fun Rec.s(k: String) = (this[k] as? JsonPrimitive)?.contentOrNull
private fun Rec.long(k: String) = (this[k] as? JsonPrimitive)?.longOrNull ?: 0L
private fun Rec.setv(k: String, v: Any?) { this[k] = j(v) }
private fun now() = System.currentTimeMillis()
private fun today() = LocalDate.now().toString()
private fun newId(p: String) = "$p-" + UUID.randomUUID().toString().take(8)
private fun ok() = mapOf("ok" to true)
private fun newest(l: List<Rec>) = l.asReversed().sortedByDescending { it.long("created_at") }

private val PHOTO_KEYS = setOf("problem_photos", "before_photos", "after_photos")
private const val PHOTO = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="

/** Seed tokens: "TODAY", "TODAY+1" → ISO dates; "NOW", "NOW-3d" (d/h/m) → epoch millis; "PHOTO" → a tiny image;
 *  photo lists → the JSON-array strings the DTOs read. */
private fun resolve(e: JsonElement, key: String = ""): JsonElement = when {
    e is JsonObject -> JsonObject(e.mapValues { (k, v) -> resolve(v, k) })
    e is JsonArray && key in PHOTO_KEYS -> JsonPrimitive(JsonArray(e.map { resolve(it) }).toString())
    e is JsonArray -> JsonArray(e.map { resolve(it, key) })
    e is JsonPrimitive && e.isString -> {
        val t = e.content
        Regex("""TODAY([+-]\d+)?""").matchEntire(t)?.let { JsonPrimitive(LocalDate.now().plusDays(it.groupValues[1].ifEmpty { "0" }.toLong()).toString()) }
            ?: Regex("""NOW(?:([+-]\d+)([dhm]))?""").matchEntire(t)?.let { m ->
                val unit = when (m.groupValues[2]) { "d" -> 86_400_000L; "h" -> 3_600_000L; else -> 60_000L }
                JsonPrimitive(now() + m.groupValues[1].ifEmpty { "0" }.toLong() * unit)
            }
            ?: if (t == "PHOTO") JsonPrimitive(PHOTO) else e
    }
    else -> e
}

class StubServer private constructor(port: Int) {
    val sms = SmsSender()
    private val seed = resolve(Json.parseToJsonElement(File("stubs/seed.json").readText(Charsets.UTF_8))).jsonObject
    private val db = HashMap<String, MutableList<Rec>>().apply {
        seed.forEach { (k, v) -> if (v is JsonArray) put(k, v.mapTo(mutableListOf()) { it.jsonObject.toMutableMap() }) }
    }
    private fun t(name: String) = db.getOrPut(name) { mutableListOf() }
    private fun byId(table: String, id: String?) = t(table).find { it.s("id") == id }
    private fun add(table: String, r: Rec, vararg kv: Pair<String, Any?>): Rec {
        r.putAll(rec("id" to newId(table.take(2)), "created_at" to now(), *kv)); t(table) += r; return r
    }
    private val tokens = HashMap<String, Pair<String, Rec>>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/api/"
    fun stop() = server.stop(0)

    companion object {
        fun start(port: Int = 0): StubServer = StubServer(port).also { it.server.start() }
    }

    private class Route(val method: String, val parts: List<String>, val h: Call.() -> Any?) {
        fun match(m: String, segs: List<String>): List<String>? =
            if (m != method || segs.size != parts.size) null
            else segs.zip(parts).mapNotNull { (s, p) -> if (p == "*") s else if (p == s) null else return null }
    }

    private inner class Call(val ex: HttpExchange, val p: List<String>, val q: Map<String, String>, val b: JsonObject) {
        fun str(k: String) = (b[k] as? JsonPrimitive)?.contentOrNull
        fun num(k: String) = (b[k] as? JsonPrimitive)?.doubleOrNull
        fun photos(k: String) = (b[k] as? JsonArray ?: JsonArray(emptyList())).toString()
        fun qp(k: String) = q[k]?.ifEmpty { null }
        fun token() = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        fun who(kind: String?): Rec {
            val a = tokens[token()] ?: throw ApiError(401, "يلزم تسجيل الدخول")
            if (kind != null && a.first != kind) throw ApiError(403, "غير مسموح لهذا الحساب")
            return a.second
        }
        val cust get() = who("c")
        val me get() = who("s")
    }

    private val routes = mutableListOf<Route>()
    private fun on(m: String, path: String, h: Call.() -> Any?) {
        routes += Route(m, path.split('/').map { if (it.startsWith('{')) "*" else it }, h)
    }

    private fun handle(ex: HttpExchange) {
        val (status, out) = try {
            val segs = ex.requestURI.rawPath.removePrefix("/api/").trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") }
            val q = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
                val kv = it.split('=', limit = 2)
                URLDecoder.decode(kv[0], "UTF-8") to URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
            }
            val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val body = if (text.isBlank()) JsonObject(emptyMap())
                else runCatching { Json.parseToJsonElement(text) as JsonObject }.getOrElse { throw ApiError(400, "طلب غير صالح") }
            val (route, params) = routes.firstNotNullOfOrNull { r -> r.match(ex.requestMethod, segs)?.let { r to it } }
                ?: throw ApiError(404, "no route")
            200 to j(route.h(Call(ex, params, q, body)))
        } catch (e: ApiError) {
            e.status to j(mapOf("error" to e.message, "code" to e.code, "whatsapp" to e.whatsapp).filterValues { it != null })
        } catch (e: Exception) {
            500 to j(mapOf("error" to (e.message ?: e.toString())))
        }
        val bytes = out.toString().toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun pub(r: Rec) = JsonObject(r - "password" - "identifier")
    private fun login(kind: String, r: Rec) = UUID.randomUUID().toString().also { tokens[it] = kind to r }
    private fun customerByPhone(phone: String) = t("customers").find { phone.isNotEmpty() && normPhone(it.s("phone").orEmpty()) == phone }
    private fun staffBy(x: String?) = t("staff").find { x != null && (it.s("id") == x || it.s("email").equals(x, true)) }
    private fun mine(v: String?, s: Rec) = staffBy(v) === s

    private fun sections(c: Rec) = t("sections").filter { it.s("building_ref") == c.s("building_ref") }
    private fun visit(v: Rec): JsonObject {
        val sec = byId("sections", v.s("section_id"))
        return JsonObject(v + mapOf("section_name" to j(sec?.s("name")), "building_name" to j(sec?.s("building_name"))))
    }
    private fun visitStep(s: Rec, id: String, from: String, to: String, atKey: String, photoKey: String, photos: String): Any {
        val v = byId("schedules", id) ?: throw ApiError(404, "الزيارة غير موجودة")
        if (!mine(v.s("assigned_to"), s)) throw ApiError(403, "الزيارة ليست مسندة إليك")
        need(v, from)
        v.setv("status", to); v.setv(atKey, now()); v.setv(photoKey, photos)
        return ok()
    }

    private fun report(id: String) = byId("reports", id) ?: throw ApiError(404, "البلاغ غير موجود")
    private fun need(r: Rec, vararg states: String) {
        if (r.s("status") !in states) throw ApiError(409, "الإجراء غير متاح في الحالة الحالية")
    }
    private fun setStatus(r: Rec, status: String, title: String) {
        r.setv("status", status)
        val to = r.s("customer_account_id") ?: return
        add("notifications", rec("to" to to, "title" to title, "body" to r.s("title"), "type" to "report_status", "read" to 0))
    }

    private fun notes(owner: Rec) = newest(t("notifications").filter { it.s("to") == owner.s("id") })
    private fun listNotes(owner: Rec) = notes(owner).let { n ->
        mapOf("items" to n.map { JsonObject(it - "to") }, "unread" to n.count { it.s("read") != "1" })
    }
    private fun markRead(owner: Rec, id: String?): Any {
        notes(owner).filter { id == null || it.s("id") == id }.forEach { it.setv("read", 1) }
        return ok()
    }
    private fun saveDeviceToken(owner: Rec, token: String?): Any {
        t("device_tokens").removeAll { it.s("token") == token }
        add("device_tokens", rec("owner" to owner.s("id"), "token" to token))
        return ok()
    }

    private fun tasks(s: Rec, date: String?) = t("daily_tasks").filter { mine(it.s("staff_id"), s) && it.s("task_date") == (date ?: today()) }.sortedBy { it.long("sort_order") }
    private fun task(s: Rec, id: String) = t("daily_tasks").find { it.s("id") == id && mine(it.s("staff_id"), s) } ?: throw ApiError(404, "المهمة غير موجودة")
    private fun day(ms: Long) = Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate()

    init {
        server.createContext("/api/") { handle(it) }
        t("reports").forEach { r ->
            byId("customers", r.s("customer_account_id"))?.let { c -> r.putIfAbsent("customer_name", c["name"]!!); r.putIfAbsent("phone", c["phone"]!!) }
            staffBy(r.s("assigned_to"))?.let { r.putIfAbsent("assigned_name", it["name"]!!) }
        }

        // ── Residents ──
        on("POST", "customer-auth/request-code") {
            val phone = normPhone(str("phone").orEmpty())
            if (phone.isEmpty()) throw ApiError(400, "أدخل رقم الجوال", "invalid_phone")
            val c = customerByPhone(phone) ?: throw ApiError(403, "رقم الجوال غير مسجّل ضمن عقود الشركة، تواصل معنا عبر واتساب",
                "not_in_contract", seed["whatsapp"]?.jsonPrimitive?.content)
            sms.send(phone)
            mapOf("ok" to true, "name" to c.s("name"), "sms_active" to true)
        }
        on("POST", "customer-auth/verify-code") {
            val phone = normPhone(str("phone").orEmpty())
            val c = customerByPhone(phone)
            if (c == null || !sms.check(phone, str("code").orEmpty())) throw ApiError(400, "رمز التحقق غير صحيح أو منتهي", "invalid_code")
            c.setv("last_login_at", now())
            mapOf("token" to login("c", c), "customer" to pub(c))
        }
        on("POST", "customer-auth/sandbox-login") {
            val c = t("customers").find { it.s("identifier") != null && it.s("identifier") == str("identifier")?.trim() && it.s("password") == str("password") }
                ?: throw ApiError(401, "بيانات الدخول غير صحيحة", "invalid_credentials")
            c.setv("last_login_at", now())
            mapOf("token" to login("c", c), "customer" to pub(c))
        }
        on("POST", "customer-auth/logout") { tokens.remove(token()); ok() }
        on("GET", "customer/profile") { pub(cust) }
        on("GET", "customer/facility-sections") { sections(cust) }
        on("GET", "customer/facility-schedules") {
            val ids = sections(cust).map { it.s("id") }
            t("schedules").filter { it.s("section_id") in ids }.sortedBy { it.s("scheduled_date") }.map(::visit)
        }
        on("GET", "customer/announcements") { val c = cust; newest(t("announcements").filter { it.s("building_ref").let { b -> b == null || b == c.s("building_ref") } }) }
        on("GET", "customer/reports") { val c = cust; newest(t("reports").filter { it.s("customer_account_id") == c.s("id") }) }
        on("GET", "customer-reports/public") { who(null); newest(t("reports").filter { it.s("visibility") == "public" && it.s("building") == q["building"] }) }
        on("POST", "customer/reports") {
            val c = cust
            val r = add("reports", b.toMutableMap(), "customer_name" to c.s("name"), "phone" to c.s("phone"), "building" to c.s("building_ref"),
                "status" to "open", "customer_account_id" to c.s("id"), "problem_photos" to photos("problem_photos"))
            mapOf("ok" to true, "id" to r.s("id"))
        }
        on("POST", "customer-reports/{id}/rate") {
            val c = cust; val r = report(p[0])
            if (r.s("customer_account_id") != c.s("id")) throw ApiError(403, "هذا البلاغ ليس لك")
            need(r, "done", "resolved")
            val rating = num("rating")?.toInt() ?: 0
            if (rating !in 1..5) throw ApiError(400, "التقييم من 1 إلى 5")
            r.setv("rating", rating); r.setv("rating_note", str("rating_note")); r.setv("rated_at", now())
            ok()
        }
        on("GET", "customer/notifications") { listNotes(cust) }
        on("POST", "customer/notifications/read") { markRead(cust, str("id")) }
        on("POST", "customer/device-token") { saveDeviceToken(cust, str("token")) }
        on("GET", "periodic-maintenance/my-tenant-building") {
            val c = cust
            t("maintenance").filter { it.s("building_ref") == c.s("building_ref") && it.s("scheduled_date").orEmpty() >= today() }.sortedBy { it.s("scheduled_date") }
        }

        // ── Staff ──
        on("POST", "auth/login") {
            val id = str("identifier").orEmpty().trim()
            val s = t("staff").find { (it.s("email").equals(id, true) || normPhone(id).let { p -> p.isNotEmpty() && p == normPhone(it.s("phone").orEmpty()) }) && it.s("password") == str("password") }
                ?: throw ApiError(401, "البريد أو كلمة المرور غير صحيحة", "invalid_credentials")
            mapOf("token" to login("s", s), "user" to pub(s))
        }
        on("GET", "auth/me") { pub(me) }
        on("POST", "auth/logout") { tokens.remove(token()); ok() }
        on("GET", "office-settings") { me; seed["office"] }
        on("GET", "punches") {
            me
            t("punches").filter { (q["today"] != "true" || day(it.long("created_at")) == LocalDate.now()) && (qp("staff_id") == null || it.s("staff_id") == q["staff_id"]) }
                .sortedBy { it.long("created_at") }
        }
        on("POST", "punches") { me; add("punches", b.toMutableMap()) }
        on("GET", "facility-schedules/my-tasks") { val s = me; t("schedules").filter { mine(it.s("assigned_to"), s) }.sortedBy { it.s("scheduled_date") }.map(::visit) }
        on("PATCH", "facility-schedules/{id}/start") { visitStep(me, p[0], "scheduled", "ongoing", "started_at", "before_photos", photos("before_photos")) }
        on("PATCH", "facility-schedules/{id}/finish") { visitStep(me, p[0], "ongoing", "done", "finished_at", "after_photos", photos("after_photos")) }
        on("GET", "daily-tasks") { tasks(me, qp("date")) }
        on("GET", "daily-tasks/progress") {
            val l = tasks(me, qp("date"))
            mapOf("assigned" to l.size, "done" to l.count { it.s("status") == "done" }, "min" to seed["daily_tasks_min"])
        }
        on("PATCH", "daily-tasks/{id}") {
            val tk = task(me, p[0]); val st = str("status")
            if (st.isNullOrBlank()) throw ApiError(400, "الحالة مطلوبة")
            tk.setv("status", st); tk.setv("done_at", if (st == "done") now() else null)
            tk
        }
        on("POST", "daily-tasks/{id}/photo") {
            val tk = task(me, p[0]); val kind = str("kind")
            if (kind !in setOf("before", "after") || str("data").isNullOrBlank()) throw ApiError(400, "الصورة أو نوعها غير صالح")
            tk.setv("has_$kind", true); tk.setv("${kind}_photo", str("data"))
            ok()
        }
        on("POST", "task-problems") {
            val s = me
            if (str("info").isNullOrBlank() && str("photo").isNullOrBlank()) throw ApiError(400, "أضف وصفاً أو صورة للمشكلة")
            mapOf("id" to add("task_problems", b.toMutableMap(), "staff_id" to s.s("id")).s("id"))
        }
        on("GET", "leave-requests") { val s = me; newest(t("leave_requests").filter { mine(it.s("staff_id"), s) }) }
        on("POST", "leave-requests") {
            val s = me
            if (str("start_date").isNullOrBlank() || str("end_date").isNullOrBlank()) throw ApiError(400, "أدخل تاريخ البداية والنهاية")
            add("leave_requests", b.toMutableMap(), "staff_id" to s.s("email"), "staff_name" to s.s("name"), "status" to "pending", "admin_note" to "")
        }
        on("GET", "my-notifications") { listNotes(me) }
        on("POST", "my-notifications/read") { markRead(me, str("id")) }
        on("POST", "my-device-token") { saveDeviceToken(me, str("token")) }
        on("POST", "staff-location") {
            val s = me
            t("staff_locations").removeAll { it.s("staff_id") == s.s("id") }
            add("staff_locations", b.toMutableMap(), "staff_id" to s.s("id"))
            ok()
        }
        on("GET", "customer-reports") {
            me
            newest(t("reports").filter { r ->
                (qp("assigned_to") == null || r.s("assigned_to") == q["assigned_to"] || staffBy(q["assigned_to"])?.let { mine(r.s("assigned_to"), it) } == true) &&
                    (qp("status") == null || r.s("status") == q["status"]) && (qp("building") == null || r.s("building") == q["building"])
            })
        }
        on("PATCH", "customer-reports/{id}/accept") {
            val s = me; val r = report(p[0])
            need(r, "open", "pending")
            r.setv("assigned_to", str("assigned_to") ?: s.s("email")); r.setv("assigned_name", str("assigned_name") ?: s.s("name"))
            setStatus(r, "accepted", "تم قبول بلاغك")
            ok()
        }
        on("PATCH", "customer-reports/{id}/decline") {
            me; val r = report(p[0])
            need(r, "open", "pending", "accepted")
            r.setv("assigned_to", null); r.setv("assigned_name", null)
            if (r.s("status") == "accepted") setStatus(r, "open", "أُعيد بلاغك إلى قائمة الانتظار")
            ok()
        }
        on("PATCH", "customer-reports/{id}/start-work") {
            val s = me; val r = report(p[0])
            need(r, "accepted")
            if (!mine(r.s("assigned_to"), s)) throw ApiError(403, "البلاغ ليس مسنداً إليك")
            r.setv("before_photos", photos("before_photos"))
            setStatus(r, "in_progress", "بدأ العمل على بلاغك")
            ok()
        }
        on("PATCH", "customer-reports/{id}/complete") {
            val s = me; val r = report(p[0])
            need(r, "in_progress")
            if (!mine(r.s("assigned_to"), s)) throw ApiError(403, "البلاغ ليس مسنداً إليك")
            r.setv("after_photos", photos("after_photos")); r.setv("resolved_at", now())
            setStatus(r, "done", "تم إنجاز بلاغك")
            ok()
        }
        on("POST", "ai/repair-guide") {
            me
            val d = str("description")
            if (d.isNullOrBlank()) throw ApiError(400, "صف المشكلة أولاً")
            RepairGuideAi.guide(str("category").orEmpty(), d)
        }
    }
}

fun main(args: Array<String>) {
    val s = StubServer.start(args.firstOrNull()?.toInt() ?: 0)
    println(s.baseUrl)
}
