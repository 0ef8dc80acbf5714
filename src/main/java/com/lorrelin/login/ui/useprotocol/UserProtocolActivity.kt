/*
 * Shows the user agreement page in a WebView with JavaScript, zoom, DOM storage and database
 * storage enabled, and keeps navigation inside this screen. init sets the activity result, sets up
 * the header, configures the WebView settings and starts loading. It then attaches clients that
 * drive the loading indicator and replace the header text with each page's title. The back key
 * walks the WebView history before closing, and onDestroy detaches and tears down the WebView
 * before the base class teardown.
 */
package com.lorrelin.login.ui.useprotocol

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lorrelin.corelibrary.base.BaseActivity
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.login.R
import kotlinx.android.synthetic.main.login_activity_use_protocol_web_view.*

class UserProtocolActivity : BaseActivity() {

    override fun setLayoutRes(): Int {
        return R.layout.login_activity_use_protocol_web_view
    }

    override fun init() {
        // Set before the page can be left, so RESULT_OK reaches the caller whatever way it is left.
        setResult(Activity.RESULT_OK, Intent())
        title_tv.text = "返回注册"
        break_rl.setOnClickListener {
            finish()
        }
        val set = webView.settings
        // 打开页面时， 自适应屏幕
        set.javaScriptEnabled = true
        set.useWideViewPort = true  //将图片调整到适合webview的大小
        set.loadWithOverviewMode = true // 缩放至屏幕的大小
        //缩放操作
        set.setSupportZoom(true) //支持缩放，默认为true。是下面那个的前提。
        set.builtInZoomControls = true //设置内置的缩放控件。若为false，则该WebView不可缩放
        set.displayZoomControls = false //隐藏原生的缩放控件
        //其他细节操作
        set.allowFileAccess = true
        set.javaScriptCanOpenWindowsAutomatically = true //支持通过JS打开新窗口
        set.loadsImagesAutomatically = true  //支持自动加载图片
        set.defaultTextEncodingName = "utf-8"

        //设置数据库缓存路径
        set.databaseEnabled = true  //开启 database storage API 功能

        // getDir returns an app-private folder for the name "cache", creating it if needed, and
        // this path becomes the WebView's database location.
        val cacheDirPath = applicationContext?.getDir("cache", Context.MODE_PRIVATE)!!.path

        set.databasePath = cacheDirPath //设置数据库路径
        //开启 DOM storage API 功能
        set.domStorageEnabled = true
        set.cacheMode = WebSettings.LOAD_DEFAULT
        set.setAppCacheEnabled(true)

        webView.requestFocus()
        webView.loadUrl("https://www.vendor.example/yhxy/grysxy.htm?v=1") // 这里是要加载的网页的地址

        webView.webViewClient = object : WebViewClient() {
            // Loading the URL here and returning true keeps every link inside this WebView, so its
            // history grows and onKeyDown can step back through it.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                view.loadUrl(url)
                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Each page start shows the loading indicator, and onPageFinished hides it again.
                onShowLoading("页面加载中...")
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                onHideLoading()
            }
        }

        //设置WebChromeClient类
        webView.webChromeClient = object : WebChromeClient() {
            // Overwrites the initial 返回注册 header with each page's title, and a null title leaves
            // the current text in place.
            override fun onReceivedTitle(view: WebView?, title: String?) {
                title?.let {
                    title_tv.text = it
                }
            }
        }
    }

    override fun onDestroy() {
        MyLog.i("进来11")
        if (webView != null) {
            val parent = webView.parent
            // The WebView is detached from its parent before the teardown calls below, which end
            // with destroy.
            if (parent != null) (parent as ViewGroup).removeView(webView)
            if (webView != null) {
                webView.stopLoading()
                webView.settings.javaScriptEnabled = false
                webView.clearHistory()
                webView.removeAllViews()
                MyLog.i("进来22")
                webView.destroy()
            }
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // With history, back goes one page back in the WebView and is consumed. Without history,
        // the activity finishes and the key still passes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack() //返回上个页面
                return true
            }
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }
}
