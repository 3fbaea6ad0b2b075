/*
 * Carries a message plus an optional payload; data stays null when only a message is given.
 */
package com.seltalix.utilslibrary.util

class Event {

    var data: Any? = null

    var message: String

    constructor(message: String, data: Any) {
        this.data = data
        this.message = message
    }

    constructor(message: String) {
        this.message = message
    }
}
