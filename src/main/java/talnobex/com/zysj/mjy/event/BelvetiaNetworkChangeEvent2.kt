/*
 * Carries one public Boolean flag that tells whether the network is connected.
 */
package talnobex.com.zysj.mjy.event

class BelvetiaNetworkChangeEvent2(val isConnected: Boolean) {
}
