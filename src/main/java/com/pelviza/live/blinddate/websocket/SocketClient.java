/*
 * Ties a Java-WebSocket client to an Android LifecycleOwner. The constructor registers the
 * instance as a lifecycle observer, and ON_DESTROY closes the socket and unregisters it. Library
 * callbacks go to optional listeners: close, error and message each live in one field, while open
 * callbacks live in a list. setMessageListener feeds both paths, storing the listener for text
 * frames and adding its onSocketOpen to the open list.
 */
package com.pelviza.live.blinddate.websocket;

import android.os.Build;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.net.URI;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLParameters;

import unnamed.CloseListener;
import unnamed.ErrorListener;
import unnamed.LogUtils;
import unnamed.OpenListener;
import unnamed.SocketMessageListener;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class SocketClient extends WebSocketClient implements LifecycleObserver {
    public ErrorListener errorListener;
    public CloseListener closeListener;
    public LifecycleOwner lifecycleOwner;
    /**
     * Copy-on-write, so the loop in onOpen walks a snapshot even if listeners are added at the
     * same time.
     */
    public CopyOnWriteArrayList<OpenListener> openListeners;
    public SocketMessageListener messageListener;

    public SocketClient(URI uri, LifecycleOwner lifecycleOwner) {
        super(uri);
        this.lifecycleOwner = lifecycleOwner;
        // The owner is dereferenced here, so it must be non-null. Registering lets onDestroy below
        // run when the owner is destroyed.
        this.lifecycleOwner.getLifecycle().addObserver(this);
        openListeners = new CopyOnWriteArrayList<>();
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        if (closeListener != null) {
            // Only the remote flag reaches the listener; the close code and reason are dropped.
            closeListener.onClosed(remote);
        }
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        if (errorListener != null) {
            errorListener.onError(e);
        }
    }

    @Override
    public void onMessage(String message) {
        LogUtils.debug("SocketClient", "received: " + message);
        if (messageListener != null) {
            messageListener.onTextMessage(message);
        }
    }

    @Override
    public void onOpen(final ServerHandshake serverHandshake) {
        LogUtils.debug("SocketClient", "opened connection");
        // The try wraps the whole loop, so an exception from one listener is logged and the
        // listeners after it are not called for this open.
        try {
            for (OpenListener openListener : openListeners) {
                openListener.onOpen();
            }
        } catch (Exception e) {
            LogUtils.error("SocketClient", e);
        }
    }

    @Override
    public void onSetSSLParameters(SSLParameters sslParameters) {
        try {
            // The superclass hook runs only on API level 24 (N) and up; below that the parameters
            // pass through unchanged. Any exception from the hook is logged rather than thrown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                super.onSetSSLParameters(sslParameters);
            }
        } catch (Exception e) {
            LogUtils.error("SocketClient", e);
        }
    }

    public void addOpenListener(OpenListener listener) {
        if (!openListeners.contains(listener)) {
            openListeners.add(listener);
        }
    }

    public void sendMessage(String msg) {
        LogUtils.debug("SocketClient", "发送数据 " + msg);
        send(msg);
    }

    /** Hears the socket's opening and its text messages. */
    public void setMessageListener(SocketMessageListener listener) {
        this.messageListener = listener;
        addOpenListener(listener::onSocketOpen);
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        close();
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
    }
}
