/*
 * Shows a fixed web login page in a full-screen WebView, with a header whose text follows the
 * current page title. Page loads stay inside the view and show a loading indicator until each page
 * finishes. The back key steps through the web history before it closes the screen. On destroy,
 * the view is detached and torn down, and RESULT_OK is returned to the caller.
 */
package com.lorrelin.front.ui.main

import android.content.Intent
import android.graphics.Bitmap
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lorrelin.corelibrary.base.BaseActivity
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.front.R
import kotlinx.android.synthetic.main.front_activity_web_view.*

class WebViewActivity : BaseActivity() {
    override fun setLayoutRes(): Int = R.layout.front_activity_web_view

    override fun init() {
        title_tv.text = "返回前台"
        break_rl.setOnClickListener {
            finish()
        }

        // The settings are applied before loadUrl, so the first page already loads with
        // JavaScript, zoom and storage enabled.
        val webSettings = findViewById<View>(R.id.webView) as WebView
        webSettings.settings.apply {
            //第一，启用该功能
            javaScriptEnabled = true
            //第四，webView加载的页面自适应手机屏幕：
            useWideViewPort = true
            loadWithOverviewMode = true

            //第五，支持缩放
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false

            // 设置允许访问文件数据,要打开file url,首先打开这个配置项
            allowFileAccess = true
            // 此项设置，可以打开js窗口
            javaScriptCanOpenWindowsAutomatically = true
            // 设置自动加载图片
            loadsImagesAutomatically = true
            // 设置编码格式
            defaultTextEncodingName = "utf-8"
            //开启DOM storage功能
            domStorageEnabled = true

            // 开启database storage API功能
            databaseEnabled = true

            // Web database storage is kept in the app-private "cache" directory, which getDir
            // creates if it is missing.
            val cacheDirPath = applicationContext!!.getDir("cache", MODE_PRIVATE).path
            //设置数据库缓存路径
            databasePath = cacheDirPath

            cacheMode = WebSettings.LOAD_DEFAULT
            setAppCacheEnabled(true)
        }
        //第二，加载URL
        webView.requestFocus()
        webView.loadUrl("https://www.webshop.example/login")
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                // The URL is loaded in this same view and true is returned, so links never hand
                // off to an external browser.
                view.loadUrl(url)
                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // This is paired with onHideLoading in onPageFinished, so a redirect chain shows
                // and hides the indicator once per page.
                onShowLoading("页面加载中...")
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                onHideLoading()
            }
        }

        webView!!.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(
                view: WebView?,
                title:
                String?
            ) {
                // A null title leaves the header showing "返回前台" or the previous page's title.
                if (title != null) {
                    title_tv.text = title
                }
            }
        }

    }

    override fun onDestroy() {
        MyLog.i("进来11")
        // The result is set before teardown so the caller gets RESULT_OK. The view is removed from
        // its parent first, and only then stopped, cleared and destroyed.
        webView?.let {
            setResult(RESULT_OK,Intent())
            val parent = webView.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(webView)
            }
            if (null != webView) {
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


    override fun onKeyDown(
        keyCode: Int,
        event: android.view.KeyEvent?
    ): Boolean {
        when (keyCode) {
            // With history, the back key goes back one page and consumes the event. Without
            // history, finish is called and the key still reaches the base class.
            KeyEvent.KEYCODE_BACK ->
                if (webView.canGoBack()) {
                    webView.goBack()//返回上一页面
                    return true
                } else
                    finish()

        }
        // Keys other than back are passed to BaseActivity unchanged.
        return super.onKeyDown(keyCode, event)
    }
}
