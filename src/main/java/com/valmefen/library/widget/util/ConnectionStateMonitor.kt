/*
 * Wraps ConnectivityManager network callbacks for an Activity and forwards availability and loss
 * to the given lambdas on the UI thread. Calls to register and unregister should be paired. After
 * clearConnectionMonitor both do nothing, because the manager reference is gone.
 */
package com.valmefen.library.widget.util

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest

class ConnectionStateMonitor(val activity : Activity, var onConnected: () -> Unit, var onDisconnected: () -> Unit) : ConnectivityManager.NetworkCallback() {
   private var networkRequest: NetworkRequest? = NetworkRequest.Builder().build()
   private var connectivityManager: ConnectivityManager? = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
   var isNetworkConnect : Boolean = false
      private set
   fun clearConnectionMonitor(){
      networkRequest = null
      connectivityManager = null
   }
   override fun onAvailable(network: Network) {
      super.onAvailable(network)
      // NetworkCallback methods run off the main thread, so the lambdas are posted to the
      // Activity's UI thread.
      activity.runOnUiThread { onConnected() }
   }
   override fun onLost(network: Network) {
      super.onLost(network)
      activity.runOnUiThread { onDisconnected() }
   }

   fun registerConnectionMonitor(){
      networkRequest?.let { connectivityManager?.registerNetworkCallback(it, this) }
      // This flag is set when registration is requested, not when a network becomes available.
      isNetworkConnect = true
   }
   fun unregisterConnectionMonitor(){
      connectivityManager?.unregisterNetworkCallback(this)
      isNetworkConnect = false
   }

}
