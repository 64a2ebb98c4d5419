/*
 * Runs the app's network code under Robolectric against a local gateway server. The server is
 * started once for the class, and its base URL is published through a system property. Each test
 * first blocks until HttpConfig.current points at that server. The tests then check two things:
 * the encryption interceptor on raw OkHttp clients, and how the repositories turn success,
 * business errors, a 401 and bad answers into Resource values or ApiException codes.
 */
package network

import android.content.Context
import app.address.AddressRepository
import app.net.exception.ApiException
import app.net.json.JsonRequestBody
import app.user.repository.UserDataRepository
import com.valrinex.litchi.lib.base.BaseApplication
import com.valrinex.litchi.lib.net.dto.Resource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import main.repository.remote.MineRemoteData
import network.interceptor.RequestEncryptInterceptor
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.gateway.GatewayCipher
import stubs.gateway.GatewayServer

/** The app's network layer against the stand-in gateway, reached through the litchi.gateway setting. */
@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest {

    companion object {
        private lateinit var server: GatewayServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = GatewayServer.start(0)
            // Set before any test runs, so that the gateway the app installs targets this local
            // server.
            System.setProperty(GatewaySetting.PROPERTY, server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            // Cleared before the server stops, so later classes in the same JVM do not read a base
            // URL whose server is gone.
            System.clearProperty(GatewaySetting.PROPERTY)
            server.stop()
        }
    }

    @Before
    fun waitForGateway() {
        // BaseApplication.onCreate installs the gateway on a background thread.
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 10 ms for at most ten seconds. The assertion after it turns a timeout into a
        // clear failure rather than tests running against another base URL.
        while (HttpConfig.current?.baseUrl != server.baseUrl() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals(server.baseUrl(), HttpConfig.current?.baseUrl)
    }

    @Test
    fun versionCheckUrlGoesEncryptedToStandIn() {
        // The update client (OkHttpRequester) posts "" to the hard-coded URL through RequestEncryptInterceptor.
        var sent: Request? = null
        var body = ""
        // A network interceptor runs after RequestEncryptInterceptor, an application interceptor,
        // so it captures the rewritten request as it goes on the wire.
        val client = OkHttpClient.Builder()
            .addInterceptor(RequestEncryptInterceptor())
            .addNetworkInterceptor { chain ->
                sent = chain.request()
                body = Buffer().also { chain.request().body!!.writeTo(it) }.readUtf8()
                chain.proceed(chain.request())
            }
            .build()
        // The URL names another host, yet the port check below expects the server's port, so the
        // request must be redirected before it is sent.
        val request = Request.Builder().url("https://gateway.store.example/app/client/getNewVersion").post("".toRequestBody()).build()
        val answer = client.newCall(request).execute().use { it.body!!.string() }

        assertEquals(server.port(), sent!!.url.port)
        assertTrue(answer, answer.contains("\"versionNum\":\"1.4.0\""))
        // A body that does not start with '{' was not sent as plain JSON. Decrypting it with the
        // key header must still recover the platform field.
        assertTrue(!body.startsWith("{"))
        assertTrue(GatewayCipher.decryptBody(sent!!.header("key"), body).contains("\"platform\":\"40\""))
    }

    @Test
    fun encryptedBodyKeepsMethodAndParameters() {
        // A PUT of JSON (an integer, '+' and '%' as written) and a POST of a form, as the stand-in decrypts them.
        val sent = mutableListOf<Pair<Request, String>>()
        val client = OkHttpClient.Builder()
            .addInterceptor(RequestEncryptInterceptor())
            .addNetworkInterceptor { chain ->
                sent += chain.request() to Buffer().also { chain.request().body!!.writeTo(it) }.readUtf8()
                chain.proceed(chain.request())
            }
            .build()
        val url = server.baseUrl() + "client/getNewVersion"
        // After decryption the 12 must stay unquoted, and '+' and '%' must appear as written
        // rather than escaped.
        client.newCall(Request.Builder().url(url).put(JsonRequestBody.create("""{"id":12,"note":"a+b 100%"}""")).build()).execute().close()
        // The form field is expected to arrive inside the encrypted JSON as "phone":"13800000000".
        client.newCall(Request.Builder().url(url).post(FormBody.Builder().add("phone", "13800000000").build()).build()).execute().close()

        val (put, putBody) = sent[0]
        assertEquals("PUT", put.method)
        val json = GatewayCipher.decryptBody(put.header("key"), putBody)
        assertTrue(json, json.contains("\"id\":12,") && json.contains("\"note\":\"a+b 100%\""))
        val (form, formBody) = sent[1]
        assertTrue(GatewayCipher.decryptBody(form.header("key"), formBody).contains("\"phone\":\"13800000000\""))
    }

    @Test
    fun repositoryCallDecodesServerData() = runBlocking {
        val result = AddressRepository().addressList("江苏省", "", "", 1).first()

        assertTrue(result is Resource.Success)
        assertTrue(result.data!!.flatMap { it.addressList }.contains("南京市"))
    }

    @Test
    fun businessErrorGivesFailureWithServerMessage() = runBlocking {
        // The server answers this request with business code 400. The repository must return a
        // Failure with that code and the server's message rather than throw.
        val result = UserDataRepository().sendSms("123", "10", "10").first()

        assertTrue(result is Resource.Failure)
        assertEquals(400, result.code)
        assertEquals("手机号格式不正确", result.message())
    }

    @Test
    fun code401ClearsStoredToken() = runBlocking {
        // Seeds a stale token in the preferences file that the app clears. After the 401 answer,
        // it must be gone.
        val preferences = BaseApplication.appContext.getSharedPreferences("jsbc_mall_litchi", Context.MODE_PRIVATE)
        preferences.edit().putString("access_token", "stale").putInt("expires_in", 7200).commit()

        val result = MineRemoteData().custInfo()

        assertEquals(401, result.code)
        assertNull(preferences.getString("access_token", null))
    }

    @Test
    fun badAnswersBecomeApiExceptions() {
        // The app's configured client, whose interceptors turn bad answers into ApiException. Any
        // call that ends normally fails the test.
        val client = HttpConfig.current!!.client
        fun codeOf(request: Request): Int =
            try { client.newCall(request).execute().close(); fail("no exception"); 0 } catch (e: ApiException) { e.code }

        // HTTP error status → its code; a 2xx body that is not JSON → 1001.
        assertEquals(404, codeOf(Request.Builder().url(server.baseUrl() + "no/such").post("".toRequestBody()).build()))
        assertEquals(1001, codeOf(Request.Builder().url(server.hostUrl() + "/web/page").build()))
    }
}
