/*
 * Runs tryBody, logs any Exception and passes its message, possibly "null", to catchBody.
 */
package com.lorrelin.barcodescale.contact

suspend fun tryCatch4(tryBody:suspend ()-> Unit, catchBody:(String)-> Unit){
    try {
        tryBody()
    } catch (e:Exception){
        e.printStackTrace()
        catchBody(e.message.toString())
    }
}
