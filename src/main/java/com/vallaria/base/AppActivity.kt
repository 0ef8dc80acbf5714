/*
 * Base activity whose onCreate asks the subclass for its root view and installs it as content.
 * initView is declared here for subclasses to implement.
 */
package com.vallaria.base

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity

/** SDK 页面基类：setRootView 给出内容，initView 初始化 */
abstract class AppActivity : AppCompatActivity() {

    abstract fun setRootView(): ViewGroup

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setRootView runs once per onCreate. A view that already has a parent is skipped, because
        // setContentView would throw when attaching a child that belongs to another parent.
        setRootView().let { if (it.parent == null) setContentView(it) }
    }
}
