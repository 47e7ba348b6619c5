/*
 * Runs a JDK HttpServer on a free loopback port and points ServiceFactory at it through a system
 * property. It stores a user with a token in the Room database, then makes one real call and
 * checks both the request the server saw and the parsed reply.
 */
package app.net.crypto

import api.AccountApi
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.persistence.entity.User
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

// A request made through ServiceFactory reaches a server on loopback with the signed-in user's token
// and the body the caller gives, and its answer comes back as a BaseResult.
@RunWith(RobolectricTestRunner::class)
class ServiceFactoryTest {
    /**
     * Port 0 lets the system choose a free port, which is read back later from server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    @After
    fun stop() {
        server.stop(0)
        // Clearing the property keeps this server's address from reaching later tests.
        System.clearProperty(ServiceFactory.BASE_URL_SETTING)
    }

    @Test
    fun requestCarriesTokenAndBody() {
        val seen = mutableMapOf<String, String?>()
        // The context for / receives every path. The handler records what the checks below need
        // before answering.
        server.createContext("/") { exchange ->
            seen["method"] = exchange.requestMethod
            seen["path"] = exchange.requestURI.path
            seen["auth"] = exchange.requestHeaders.getFirst("Authorization")
            seen["type"] = exchange.requestHeaders.getFirst("Content-Type")
            seen["body"] = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val answer = """{"code":100,"msg":"ok","data":null}""".toByteArray()
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        System.setProperty(ServiceFactory.BASE_URL_SETTING, "http://127.0.0.1:${server.address.port}/api/")

        val token = "0123456789abcdef0123456789abcdef"
        // Clearing first leaves the inserted user as the only one, so its token is the one
        // expected on the request.
        getDatabase().clearAllTables()
        getDatabase().userDao.insertUser(User(userId = 5, token = token))
        val result = ServiceFactory.create(AccountApi::class.java)
            .saveUserInfo(User(userId = 5, nickName = "Ann", sex = "F"))
            .blockingFirst()

        assertEquals(100, result.code)
        assertEquals("POST", seen["method"])
        assertEquals("/api/user/UserInfoAddOrUpdate", seen["path"])
        // The token goes into Authorization as it is, with no scheme word in front.
        assertEquals(token, seen["auth"])
        assertEquals(true, seen["type"]?.startsWith("application/json"))
        val body = JsonParser.parseString(seen["body"]).asJsonObject
        assertEquals(5, body["userId"].asInt)
        assertEquals("Ann", body["nickName"].asString)
        assertEquals("F", body["sex"].asString)
        assertEquals(mapOf("Authorization" to token), ServiceFactory.getHeaders())
    }
}
