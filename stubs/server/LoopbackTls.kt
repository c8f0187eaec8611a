// Replacement for the app's backend: TLS for the wss:// room-socket URLs the app builds. Once per process a key pair
// for 127.0.0.1 is made with the JDK's keytool, and the process's default SSL context then trusts that certificate
// (and no other), so the app's own socket client reaches the loopback server unchanged.
package server

import java.io.FileInputStream
import java.nio.file.Files
import java.nio.file.Paths
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

internal object LoopbackTls {
    private const val PASS = "loopback"

    /** The JDK's own TLS (Robolectric may put another provider first, without server sockets over accepted ones). */
    private const val JSSE = "SunJSSE"

    /** The server's (and the process's default) TLS context, or null when no key pair could be made. */
    val context: SSLContext? by lazy { make() }

    private fun make(): SSLContext? = try {
        val dir = Files.createTempDirectory("backend-tls")
        val store = dir.resolve("loopback.p12")
        val log = dir.resolve("keytool.log")
        // Deleted at exit in the reverse order: the files, then the folder.
        for (path in listOf(dir, store, log)) path.toFile().deleteOnExit()
        val keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString()
        val process = ProcessBuilder(
            keytool, "-genkeypair", "-alias", "loopback", "-keyalg", "EC", "-groupname", "secp256r1",
            "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-validity", "3650",
            "-storetype", "PKCS12", "-keystore", store.toString(), "-storepass", PASS, "-keypass", PASS
        ).redirectErrorStream(true).redirectOutput(log.toFile()).start()
        if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0) {
            null
        } else {
            val keyStore = KeyStore.getInstance("PKCS12")
            FileInputStream(store.toFile()).use { keyStore.load(it, PASS.toCharArray()) }
            val keys = KeyManagerFactory.getInstance("SunX509", JSSE)
            keys.init(keyStore, PASS.toCharArray())
            val trust = TrustManagerFactory.getInstance("PKIX", JSSE)
            trust.init(keyStore)
            val context = SSLContext.getInstance("TLS", JSSE)
            context.init(keys.keyManagers, trust.trustManagers, null)
            SSLContext.setDefault(context)
            context
        }
    } catch (e: Exception) {
        null
    }
}
