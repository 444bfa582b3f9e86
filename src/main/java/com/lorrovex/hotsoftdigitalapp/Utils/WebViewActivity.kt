/*
 * Builds its WebView in code, with no layout file.
 */
package com.lorrovex.hotsoftdigitalapp.Utils

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

/** Shows the page of the "chart_url" extra. */
class WebViewActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        // With a WebViewClient set, links followed in the page load inside this WebView instead of
        // opening another app.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(intent.getStringExtra("chart_url") ?: "")
    }
}
