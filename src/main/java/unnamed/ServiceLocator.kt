package unnamed

import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.HttpUrl
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The app's network client: makes the Retrofit API services and holds the build environment.
 * The base URL is the setting [BASE_URL_KEY] (a system property), which the backend's start fills;
 * unset, it is a loopback address. The signed-in user's token goes with every request as the
 * `userToken` header.
 */
class ServiceLocator private constructor() {

    enum class BuildEnv { DEV, PRE_RELEASE, RELEASE }

    private var retrofit: Retrofit? = null
    private var retrofitBaseUrl: String? = null

    /** The base URL the services are made for, with a trailing slash. */
    fun getBaseUrl(): String {
        val url = System.getProperty(BASE_URL_KEY)
        val base = if (url.isNullOrEmpty()) DEFAULT_BASE_URL else url
        return if (base.endsWith("/")) base else "$base/"
    }

    /** host[:port]/ of the base URL, e.g. for building the room socket's URL. */
    fun getHost(): String {
        val url = HttpUrl.get(getBaseUrl())
        return url.host() + ":" + url.port() + url.encodedPath()
    }

    @Synchronized
    private fun retrofit(): Retrofit {
        val baseUrl = getBaseUrl()
        val current = retrofit
        if (current != null && baseUrl == retrofitBaseUrl) return current
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val token = UserSession.getUserToken()
                val request = if (token.isEmpty()) chain.request()
                else chain.request().newBuilder().header(TOKEN_HEADER, token).build()
                chain.proceed(request)
            }
            .build()
        val made = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        retrofit = made
        retrofitBaseUrl = baseUrl
        return made
    }

    fun <T> create(service: Class<T>): T = retrofit().create(service)

    fun <T> get(service: Class<T>): T = create(service)

    fun getBuildEnv(): BuildEnv {
        val env = System.getProperty(BUILD_ENV_KEY)
        return BuildEnv.values().firstOrNull { it.name == env } ?: BuildEnv.RELEASE
    }

    fun isDebug(): Boolean = getBuildEnv() != BuildEnv.RELEASE

    fun getRongAppKey(): String = RONG_APP_KEY

    companion object {
        /** The setting that holds the base URL of the backend. */
        const val BASE_URL_KEY = "app.api.baseUrl"
        const val BUILD_ENV_KEY = "app.buildEnv"
        const val TOKEN_HEADER = "userToken"
        const val DEFAULT_BASE_URL = "http://127.0.0.1:8080/"
        private const val RONG_APP_KEY = "rong-app-key"

        private val INSTANCE by lazy { ServiceLocator() }

        @JvmStatic
        fun getInstance(): ServiceLocator = INSTANCE
    }
}
