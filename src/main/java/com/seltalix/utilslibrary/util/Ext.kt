/*
 * Holds the Application globally; with() must run before ctx is read.
 */
package com.seltalix.utilslibrary.util

import android.app.Application

object Ext {

    lateinit var ctx: Application

    fun with(app: Application) {
        ctx = app
    }


}
