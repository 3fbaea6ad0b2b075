/*
 * Adds Glide loading helpers to ImageView: a cross-faded centre crop for URLs or resources, a
 * circular avatar, and a rounded-corner image.
 */
package com.seltalix.utilslibrary.util

import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.seltalix.utilslibrary.GlideApp
import com.seltalix.utilslibrary.R

fun ImageView.loadUrl(url: String?) {
    GlideApp.with(context)
        .load(url)
        .transition(DrawableTransitionOptions.withCrossFade())
        .centerCrop()
        .into(this)
}

/**
 * Shows badloadimage while loading, when url is null, and when loading fails, then crops the
 * result to a circle.
 */
fun ImageView.loadAvatar(url: String?) {
    GlideApp.with(context)
        .load(url)
        .placeholder(R.drawable.badloadimage)
        .fallback(R.drawable.badloadimage)
        .error(R.drawable.badloadimage)
        .transform(CircleCrop())
        .into(this)
}

/**
 * The rounded corners come from GlideRoundTransform, applied through these request options.
 */
fun ImageView.loadRoundUrl(url: String?) {
    val options = RequestOptions().transform(GlideRoundTransform(context))
    RequestOptions.circleCropTransform()
    GlideApp.with(context)
        .load(url)
        .placeholder(R.drawable.badloadimage)
        .fallback(R.drawable.badloadimage)
        .error(R.drawable.badloadimage)
        .apply(options)
        .into(this)
}

/**
 * Here the Int is a resource id passed to Glide in place of a URL.
 */
fun ImageView.loadDrawable(url: Int) {
    GlideApp.with(context)
        .load(url)
        .transition(DrawableTransitionOptions.withCrossFade())
        .centerCrop()
        .into(this)
}
