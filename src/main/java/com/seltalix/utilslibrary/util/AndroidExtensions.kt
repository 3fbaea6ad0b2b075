/*
 * Adds an inflate helper to ViewGroup that builds a layout using this group's context, without
 * attaching it.
 */
package com.seltalix.utilslibrary.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, false)
}
