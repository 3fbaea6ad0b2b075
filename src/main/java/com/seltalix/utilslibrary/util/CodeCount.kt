/*
 * Runs a one-minute countdown on a verification-code button, ticking once per second and starting
 * as soon as it is constructed.
 */
package com.seltalix.utilslibrary.util

import android.content.Context
import android.os.CountDownTimer
import android.widget.Button
import android.widget.EditText
import pers.victor.ext.tt

class CodeCount(
  mContext: Context,
  bt_get_code: Button,
  editText: EditText
) : CountDownTimer(60 * 1000.toLong(), 1000.toLong()) {

    private val bt_get_code: Button
    private val editText: EditText
    private val mContext: Context

    var isCounting: Boolean = false

    /**
     * Starting here means creating the object is enough; the button stays disabled until onFinish.
     */
    init {

        this.mContext = mContext
        this.bt_get_code = bt_get_code
        this.editText = editText
        start()
        isCounting = true
        bt_get_code.isEnabled = false
    }

    override fun onFinish() {
        bt_get_code.text = "重新获取"
        // The button becomes clickable again only when editText.tt() is not blank.
        bt_get_code.isEnabled = editText.tt().isNotBlank()
        isCounting = false
    }

    override fun onTick(millisUntilFinished: Long) {
        // Integer division floors the seconds, so 59400 ms left shows 59.
        bt_get_code.text= "已发送(${millisUntilFinished / 1000})"
    }
}
