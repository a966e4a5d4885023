/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves. Only the
 * members the app calls; plain: no network, no GPS.
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
