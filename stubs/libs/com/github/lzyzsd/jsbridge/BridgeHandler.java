// Stand-in for lzyzsd's JsBridge BridgeHandler (no registry serves it): the type of a BridgeWebView's default handler.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
}
