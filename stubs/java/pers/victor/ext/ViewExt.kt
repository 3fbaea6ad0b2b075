// Small working replacement for the pers.victor.ext Kotlin extension the app calls (the library is not
// served): the text of a TextView/EditText as a String.
package pers.victor.ext

import android.widget.TextView

fun TextView.tt(): String = text.toString()
