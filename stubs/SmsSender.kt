// Stand-in SMS sender: nothing is sent. Each request gets a fresh code, written to the server's log
// and kept so a test can read it with lastCode(phone).
package stubs

import java.util.concurrent.ConcurrentHashMap

/** Digits only, local form: "+966 50 000 0001", "966500000001" and "500000001" all give "0500000001". */
internal fun normPhone(phone: String): String {
    val d = phone.filter { it.isDigit() }.removePrefix("00")
    return when {
        d.startsWith("966") -> "0" + d.drop(3)
        d.length == 9 && d.startsWith("5") -> "0$d"
        else -> d
    }
}

class SmsSender {
    private class Sent(val code: String, val at: Long)
    private val sent = ConcurrentHashMap<String, Sent>()
    private val pending = ConcurrentHashMap<String, Sent>()

    fun send(phone: String): String {
        val code = (1000..9999).random().toString()
        val s = Sent(code, System.currentTimeMillis())
        sent[normPhone(phone)] = s
        pending[normPhone(phone)] = s
        println("[stub sms] to $phone: رمز التحقق $code")
        return code
    }

    /** The latest code sent to this phone, used or not. */
    fun lastCode(phone: String): String? = sent[normPhone(phone)]?.code

    /** True once for the latest code, within ten minutes of sending. */
    fun check(phone: String, code: String): Boolean {
        val s = pending[normPhone(phone)] ?: return false
        if (s.code != code.trim() || System.currentTimeMillis() - s.at > 600_000) return false
        pending.remove(normPhone(phone))
        return true
    }
}
