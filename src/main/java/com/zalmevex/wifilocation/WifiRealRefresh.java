/*
 * Runs one background loop that scans, packs the results into prints and hands them to every
 * registered listener; all state is static and shared by the whole process. setWifiManager must be
 * called before startWifiLocation, since scan uses the manager with no null check. Listener
 * results and errors come back to the main thread through one Handler.
 */
package com.zalmevex.wifilocation;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.zalmevex.wifilocation.cobject.WifiPointManagerGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans Wi-Fi every two seconds while started and hands each print to the listeners. A print
 * holds one long per access point: the BSSID in the low 48 bits and the level (dBm) above them.
 */
public class WifiRealRefresh {
	public interface WifiRefreshListener {
		Object asyncGetWifiPrint(long[] print);						// worker thread

		void onObjectReturned(Object object);						// main thread, when not null

		WifiPointManagerGroup.MatchResult asyncLocationWifiPrint(long[] print);	// worker thread

		void onLocationRecieved(LLocation location);				// main thread, when matched

		void onErrorRecieved(int code);								// 0: Wi-Fi off, 1: old scan
	}

	private static final long SCAN_PERIOD = 2000;
	private static WifiManager wifiManager;
	/**
	 * Guarded by its own lock; each scan works on a copy, so adding or clearing listeners mid-scan
	 * affects only the next pass.
	 */
	private static final ArrayList<WifiRefreshListener> listeners = new ArrayList<WifiRefreshListener>();
	private static Handler mainHandler = new Handler(Looper.getMainLooper());
	private static volatile boolean refresh;
	/**
	 * Only the thread stored here keeps looping; a thread replaced by a restart sees the mismatch
	 * and stops.
	 */
	private static volatile Thread worker;

	public static void setWifiManager(WifiManager manager) {
		wifiManager = manager;
	}

	public static WifiManager getCurrentWifiManager() {
		return wifiManager;
	}

	public static void addListener(WifiRefreshListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	public static void clearListener() {
		synchronized (listeners) {
			listeners.clear();
		}
	}

	public static boolean isRefresh() {
		return refresh;
	}

	public static void startWifiLocation() {
		if (refresh)
			return;
		refresh = true;
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				// After a stop and a start within one period, the old thread is still asleep in
				// pause; this check, and the one after the sleep in scan, make it exit without
				// posting anything.
				while (refresh && worker == Thread.currentThread())
					scan();
			}
		});
		worker = t;
		t.start();
	}

	public static void stopWifiLocation() {
		// The loop sees the flag only after its current pause, so it ends up to one period later.
		refresh = false;
	}

	private static void scan() {
		if (!wifiManager.isWifiEnabled()) {
			postError(0);
			pause();
			return;
		}
		wifiManager.startScan();
		pause();
		List<ScanResult> results = wifiManager.getScanResults();
		if (!refresh || worker != Thread.currentThread() || results == null)
			return;
		long[] print = new long[results.size()];
		long newest = 0;
		for (int i = 0; i < print.length; i++) {
			ScanResult sr = results.get(i);
			// The level keeps its sign in the top 16 bits: level -60 with BSSID 00:11:22:33:44:55
			// gives low 48 bits 0x001122334455, and shifting the long right by 48 gives -60 back.
			print[i] = ((long) sr.level << 48) | (Long.parseLong(sr.BSSID.replace(":", ""), 16) & 0xFFFFFFFFFFFFL);
			newest = Math.max(newest, sr.timestamp);
		}
		// results older than five periods are not from this scan (timestamps are in microseconds)
		if (print.length > 0 && SystemClock.elapsedRealtime() * 1000 - newest > 5 * SCAN_PERIOD * 1000) {
			// Five periods is 10,000,000 µs; an empty scan skips this check and still reaches the
			// listeners as an empty print.
			postError(1);
			return;
		}
		for (final WifiRefreshListener l : copyListeners()) {
			// Both async calls run here on the worker, one listener after another, so a slow
			// listener delays all the rest.
			final Object obj = l.asyncGetWifiPrint(print);
			final WifiPointManagerGroup.MatchResult mr = l.asyncLocationWifiPrint(print);
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (obj != null)
						l.onObjectReturned(obj);
					if (mr != null)
						l.onLocationRecieved(new LLocation(mr));
				}
			});
		}
	}

	/** Waits one period of real time (SystemClock.sleep, under a test host's paused clock, moves the clock on at once instead). */
	private static void pause() {
		try {
			Thread.sleep(SCAN_PERIOD);
		} catch (InterruptedException e) {
			// as SystemClock.sleep: the scan goes on
		}
	}

	private static void postError(final int code) {
		for (final WifiRefreshListener l : copyListeners()) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					l.onErrorRecieved(code);
				}
			});
		}
	}

	private static ArrayList<WifiRefreshListener> copyListeners() {
		synchronized (listeners) {
			return new ArrayList<WifiRefreshListener>(listeners);
		}
	}
}
