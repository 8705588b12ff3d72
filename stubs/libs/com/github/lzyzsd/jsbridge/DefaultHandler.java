// Stand-in for lzyzsd's JsBridge DefaultHandler (no registry serves it): the default handler, which does nothing.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
}
