/*
 * Builds confirm dialogs from text or string resources, shows custom-view dialogs, and manages one
 * blocking loading dialog. The dialog field holds the current loading dialog, so show() and
 * cancel() are meant to be paired and share that state.
 */
package com.seltalix.utilslibrary.util

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback
import com.seltalix.utilslibrary.R

object MaterialDialogUtils {
    private var dialog: Dialog? = null
    /**
     * If no negative callback is given, the negative button just dismisses the dialog; the button
     * labels default to fixed text.
     */
    fun baseDialog(context: Context, content: String, positiveClick: SingleButtonCallback, negativeClick: SingleButtonCallback =  object : SingleButtonCallback {
        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
            dialog.dismiss()
        }
    }, positiveTest: String = "确定", negativeText: String = "取消") {
        MaterialDialog.Builder(context)
                .content(content)
                .positiveText(positiveTest)
                .negativeText(negativeText)
                .onPositive(positiveClick)
                .onNegative(negativeClick)
                .show().show()
    }

    /**
     * Same dialog as the String overload, but the content and labels are string resource ids, with
     * defaults R.string.sure and R.string.cancle.
     */
    fun baseDialog(context: Context, @StringRes content: Int, positiveClick: SingleButtonCallback, negativeClick: SingleButtonCallback =  object : SingleButtonCallback {
        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
            dialog.dismiss()
        }
    }, @StringRes positiveTest: Int = R.string.sure, @StringRes negativeText: Int = R.string.cancle) {
        MaterialDialog.Builder(context)
                .content(content)
                .positiveText(positiveTest)
                .negativeText(negativeText)
                .onPositive(positiveClick)
                .onNegative(negativeClick)
                .show()
    }

    fun showCustomView(context: Context, view: View) {
        // Passing false to customView adds the view without wrapping it in a scroll view.
        MaterialDialog.Builder(context)
                .customView(view, false)
                .show()
    }

    fun show(context: Context) {
        // Dismissing any earlier loading dialog first keeps only one held in the field.
        cancel()
        dialog = Dialog(context, R.style.LoadingDialog)
        dialog?.setContentView(R.layout.dialog_loading)
        // The loading dialog cannot be closed by Back or an outside touch; only cancel() closes
        // it.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.show()
    }

    fun cancel() {
        dialog?.dismiss()
        // Clearing the field drops the dialog and its Context, so a second cancel() does nothing.
        dialog = null
    }
}
