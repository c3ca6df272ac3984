/*
 * Runs small tasks by kind: 7 hands a token to RecreationCallbacks, 8 unregisters them from the
 * Application, and any other kind does nothing. NetworkHelpers maps a network's transports to
 * connection names.
 */
package shared

import android.app.Application
import android.net.NetworkCapabilities
import compat.RecreationCallbacks

// Runs one of several small tasks on two values, selected by [kind].
class PairTaskRunner(@JvmField val kind: Int, @JvmField val first: Any, @JvmField val second: Any, flag: Boolean) : Runnable {
    override fun run() {
        when (kind) {
            7 -> (first as RecreationCallbacks).token = second
            8 -> (first as Application).unregisterActivityLifecycleCallbacks(second as RecreationCallbacks)
        }
    }
}

object NetworkHelpers {
    /**
     * A linked map keeps this order, so a network with wifi and VPN yields wifi, then vpn.
     */
    private val transports = linkedMapOf(
        NetworkCapabilities.TRANSPORT_WIFI to "wifi", NetworkCapabilities.TRANSPORT_ETHERNET to "ethernet",
        NetworkCapabilities.TRANSPORT_VPN to "vpn", NetworkCapabilities.TRANSPORT_CELLULAR to "mobile",
        NetworkCapabilities.TRANSPORT_BLUETOOTH to "bluetooth"
    )

    // The names of the network's transports, or "none" when it has none.
    fun connectionTypes(capabilities: NetworkCapabilities?): List<String> {
        // Null capabilities match no transport, so they also yield none.
        val types = transports.filterKeys { capabilities?.hasTransport(it) == true }.values.toMutableList()
        if (types.isEmpty()) types.add("none")
        return types
    }
}
