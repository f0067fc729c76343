// Stand-in for the AgentWeb library: only the members this app calls.
package com.just.agentweb;

import android.webkit.WebChromeClient;

/** A WebChromeClient the app extends; AgentWeb uses it as the page's chrome client. */
public class MiddlewareWebChromeBase extends WebChromeClient {
}
