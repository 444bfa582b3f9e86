/*
 * Stand-in for the app's API server, which can't be had here; not the real server. A small HTTP
 * server on localhost that answers the app's ApiPlaceHolder calls under /appapi/api/ in the shapes
 * the app parses, with its state in memory, seeded from stubs/api/seed.json. It issues and checks
 * app keys, checks logins and sessions (userid + apikey), sends reset OTPs by printing them on its
 * console (the SMS stand-in), and changes passwords and deletes accounts in its state. It also
 * serves a placeholder banner image and a plain chart page.
 * Run: mvn -q test-compile exec:exec@api   (port 8089, the app's default base URL setting)
 */
package com.lorrovex.hotsoftdigitalapp.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.util.UUID

class ApiServer(seedFile: String = "stubs/api/seed.json") {
    private val seed = JsonParser().parse(File(seedFile).readText()).asJsonObject
    private val users = seed.getAsJsonArray("users")
    private val appKeys = mutableSetOf<String>()
    private val random = SecureRandom()

    /** The OTP last sent to each phone, as the SMS stand-in delivered it. */
    val otps = mutableMapOf<String, String>()

    fun start(port: Int): HttpServer {
        val server = HttpServer.create(InetSocketAddress("localhost", port), 0)
        server.createContext("/appapi/api/") { exchange ->
            val call = exchange.requestURI.path.removePrefix("/appapi/api/")
            val body = JsonParser().parse(exchange.requestBody.reader().readText()).asJsonObject
            val answer = synchronized(this) { answer(call, body) }
            if (answer == null) reply(exchange, 404, "text/plain", "no such call".toByteArray())
            else reply(exchange, 200, "application/json", answer.toString().toByteArray())
        }
        server.createContext("/banner.png") { reply(it, 200, "image/png", File("stubs/api/banner.png").readBytes()) }
        server.createContext("/chart") {
            reply(it, 200, "text/html", "<html><body><h1>Chart ${it.requestURI.query}</h1></body></html>".toByteArray())
        }
        server.start()
        return server
    }

    private fun reply(exchange: HttpExchange, code: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun answer(call: String, body: JsonObject): JsonObject? {
        if (body.has("mid") && body.str("mid") != seed.str("mid")) return failed("Invalid merchant")
        when (call) {
            "getAppKey" -> {
                if (body.str("id") != seed.str("app_id")) return failed("Unknown app")
                val key = UUID.randomUUID().toString()
                appKeys += key
                return success().apply { addProperty("appkey", key) }
            }
            // the banner text request carries only apikey and userid
            "bannertext" -> {}
            else -> if (body.str("appkey") !in appKeys) return failed("Invalid app key, restart the app")
        }
        when (call) {
            "login" -> {
                val user = users.objects().find { it.str("phone") == body.str("login") && it.str("password") == body.str("pass") }
                    ?: return failed("Invalid phone number or password")
                return keysOf(user)
            }
            "resetPass", "resendOTP" -> {
                val phone = body.str("phone")
                if (users.objects().none { it.str("phone") == phone }) return failed("Phone number is not registered")
                val otp = (100000 + random.nextInt(900000)).toString()
                otps[phone!!] = otp
                println("SMS to $phone: your OTP is $otp")
                return success("OTP sent").apply { add("otpsent", success()) }
            }
            "verifyOTP" -> {
                val phone = body.str("phone")
                if (phone == null || otps[phone] != body.str("otpcode")) return failed("Invalid OTP")
                otps.remove(phone)
                return keysOf(users.objects().first { it.str("phone") == phone })
            }
        }
        val user = users.objects().find { it.str("id") == body.str("userid") && it.str("apikey") == body.str("apikey") }
            ?: return failed("Session expired, please login again")
        return when (call) {
            "checkUserAccount" -> success().apply {
                add("data", JsonObject().apply {
                    add("0", user.deepCopy().apply { remove("password") })
                    add("appsetting", JsonObject().apply { add("0", seed.get("appsetting")) })
                })
            }
            "changePass" -> {
                user.addProperty("password", body.str("pass"))
                success("Password changed")
            }
            "deleteUserAccount" -> {
                users.remove(user)
                success("Account deleted")
            }
            "gameList" -> success().apply { add("data", seed.get("markets")) }
            "starlineGameList" -> success().apply { add("data", seed.get("starline")) }
            "galidesawarGameList" -> success().apply { add("data", seed.get("gali")) }
            "marketBanners" -> success().apply {
                add("data", seed.get("banners"))
                add("display_time", seed.get("display_time"))
            }
            "bannertext" -> success().apply {
                val title = seed.str("banner_text")
                if (title.isNullOrEmpty()) addProperty("data", "")
                else add("data", JsonObject().apply { add("0", JsonObject().apply { addProperty("title", title) }) })
            }
            "bidWinHistory" -> success().apply {
                add("data", JsonObject().apply {
                    for (list in listOf("starline_bids", "starline_wins", "gali_bids", "gali_wins")) {
                        val mine = JsonArray()
                        seed.getAsJsonArray(list).objects().filter { it.str("userid") == user.str("id") }.forEach { mine.add(it) }
                        add(list, mine)
                    }
                })
            }
            else -> null
        }
    }

    /** A login's answer: the user's id and apikey under "data"."0". */
    private fun keysOf(user: JsonObject) = success().apply {
        add("data", JsonObject().apply {
            add("0", JsonObject().apply {
                addProperty("id", user.str("id"))
                addProperty("apikey", user.str("apikey"))
            })
        })
    }

    private fun success(message: String? = null) = JsonObject().apply {
        addProperty("status", "success")
        if (message != null) addProperty("message", message)
    }

    private fun failed(message: String) = JsonObject().apply {
        addProperty("status", "failed")
        addProperty("message", message)
    }

    private fun JsonArray.objects() = map { it.asJsonObject }

    private fun JsonObject.str(key: String) = get(key)?.takeIf { !it.isJsonNull }?.asString
}

fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toInt() ?: 8089
    ApiServer().start(port)
    println("API stand-in on http://localhost:$port/appapi/api/")
}
