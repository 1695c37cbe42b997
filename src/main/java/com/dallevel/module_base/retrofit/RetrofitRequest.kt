/*
 * Both send methods strip a leading "/" from the path and attach the callback's token as a "token"
 * header, then enqueue the call. Otherwise a path like "/data/v1/event/report" would resolve from
 * the host root and drop any path in the base URL. GET puts params in the query string and POST
 * sends them as a JSON body. The Retrofit API is built on first use and rebuilt when the base URL
 * changes, reusing one OkHttpClient. callback unwraps the envelope, and dataType finds the
 * subscriber's T. BaseManager.init must come before any request, or api() throws.
 */
package com.dallevel.module_base.retrofit

import android.os.Handler
import android.os.Looper
import com.dallevel.module_base.BaseManager
import com.google.gson.Gson
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Sends the app's requests to the callback's base URL. The server answers
 * {"code":…,"msg":…,"data":…}: code 200 gives onResult with data parsed to the subscriber's type,
 * another code onAfterFailure(code, msg), a network or parse error onFailure. Callbacks run on the
 * main thread.
 */
object RetrofitRequest {

    private const val SUCCESS = 200
    private val gson = Gson()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val client = OkHttpClient()
    /**
     * The cached API and the normalized base URL it was built for, compared by api() on each
     * request.
     */
    private var api: Api? = null
    private var apiBaseUrl: String? = null

    private interface Api {
        @GET
        fun get(@Url url: String, @Header("token") token: String,
                @QueryMap params: Map<String, @JvmSuppressWildcards Any>): Call<ResponseBody>

        @POST
        fun post(@Url url: String, @Header("token") token: String, @Body body: RequestBody): Call<ResponseBody>
    }

    fun <T> sendGetRequest(url: String, params: Map<String, Any>, subscriber: Subscriber<T>) {
        api().get(relative(url), token(), params).enqueue(callback(subscriber))
    }

    fun <T> sendPostRequest(url: String, params: Map<String, Any>, subscriber: Subscriber<T>) {
        // Gson writes params as one JSON object, so mapOf("a" to 1) is sent as {"a":1}.
        val body = gson.toJson(params).toRequestBody("application/json; charset=utf-8".toMediaType())
        api().post(relative(url), token(), body).enqueue(callback(subscriber))
    }

    /**
     * Paths come with and without a leading "/"; both resolve against the base URL.
     */
    private fun relative(url: String) = url.trimStart('/')

    private fun token() = BaseManager.getCallBack()?.getToken() ?: ""

    /**
     * Synchronized so api and apiBaseUrl are read and replaced together when requests start from
     * several threads.
     */
    @Synchronized
    private fun api(): Api {
        // Retrofit rejects a base URL without a trailing "/", so one is added, turning ".../v1"
        // into ".../v1/"; !! throws NullPointerException before BaseManager.init.
        val baseUrl = BaseManager.getCallBack()!!.getBaseUrl().let { if (it.endsWith("/")) it else "$it/" }
        // A base URL changed at run time takes effect on the next request, while unchanged ones
        // reuse the cached instance.
        if (api == null || baseUrl != apiBaseUrl) {
            api = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor { mainHandler.post(it) }
                .build()
                .create(Api::class.java)
            apiBaseUrl = baseUrl
        }
        return api!!
    }

    private fun <T> callback(subscriber: Subscriber<T>) = object : Callback<ResponseBody> {
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            val code: Int
            val msg: String?
            val data: T?
            try {
                // A non-2xx status has no body here, so it becomes an HttpException and reaches
                // onFailure.
                val body = response.body() ?: throw HttpException(response)
                // string() reads and closes the body; text that is not a JSON object throws and
                // reaches onFailure.
                val envelope = JsonParser.parseString(body.string()).asJsonObject
                // A missing or non-numeric code throws here as well.
                code = envelope.get("code").asInt
                // An absent msg and a JSON null msg both give null, which onAfterFailure receives
                // as is.
                msg = envelope.get("msg")?.takeUnless { it.isJsonNull }?.asString
                // Data is parsed only for code 200: {"code":200,"data":{…}} with a Subscriber<Foo>
                // gives a Foo, and a missing data field gives null.
                data = if (code == SUCCESS) gson.fromJson<T>(envelope.get("data"), dataType(subscriber)) else null
            } catch (e: Exception) {
                subscriber.onFailure(e)
                // Returning keeps a parse error from also reaching onResult or onAfterFailure.
                return
            }
            // Called outside the try, so an exception thrown by the subscriber is not reported
            // back to it as onFailure.
            if (code == SUCCESS) subscriber.onResult(data) else subscriber.onAfterFailure(code, msg)
        }

        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            subscriber.onFailure(t)
        }
    }

    /**
     * The type argument T of the subscriber's Subscriber superclass; Object when it can't be read.
     */
    private fun dataType(subscriber: Subscriber<*>): Type {
        // Climbs from the subscriber's runtime class to the class whose direct superclass is
        // Subscriber.
        var cls: Class<*>? = subscriber.javaClass
        while (cls != null && cls.superclass != Subscriber::class.java) {
            cls = cls.superclass
        }
        val type = cls?.genericSuperclass
        // object : Subscriber<List<Foo>>() yields List<Foo>. A subclass written Subscriber<T>
        // yields that type variable, and a raw one yields Any.
        return if (type is ParameterizedType) type.actualTypeArguments[0] else Any::class.java
    }
}
