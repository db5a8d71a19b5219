/*
 * Runs GET packets on new background threads and reports each outcome on the main thread. Each
 * request is tagged with an id handed out in call order by one shared engine manager.
 */
package com.melvenix.android.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.support.net.NetInterface;

public class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();
    private final ConcurrentEngineManager concurrentEngineManager = new ConcurrentEngineManager();

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public ConcurrentEngineManager getConcurrentEngineManager() {
        return concurrentEngineManager;
    }

    public static class ConcurrentEngineManager {
        private int lastId;

        public synchronized <T extends HttpClientKDCommonGetPacket> int putHttpEngine(final T packet, Context context,
                                                                                      final GJHttpCallBack<T> callBack) {
            // The method lock makes ids rise by one per call, so the first request gets 1 and the
            // next gets 2.
            final int id = ++lastId;
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread() {
                public void run() {
                    AbsException failure = null;
                    // Any exception from the fetch, including a non-200 status or bad JSON,
                    // becomes the failure. Otherwise the parsed reply is stored in the packet.
                    try {
                        packet.mJsonObject = NetInterface.get(packet.getUrl());
                    } catch (Exception e) {
                        failure = new AbsException(e);
                    }
                    final AbsException exception = failure;
                    // Posting to the main looper lets callbacks touch views, and exactly one of
                    // onSuccess or onFail runs.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (exception == null) {
                                callBack.onSuccess(id, packet);
                            } else {
                                callBack.onFail(id, packet, exception);
                            }
                        }
                    });
                }
            }.start();
            // The id comes back before the request finishes.
            return id;
        }
    }
}
