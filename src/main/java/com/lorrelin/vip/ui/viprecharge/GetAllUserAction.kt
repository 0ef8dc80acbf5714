/*
 * Shows a loading dialog, fetches every user over HTTP, then passes either the user list to
 * success or the server's note to err.
 */
package com.lorrelin.vip.ui.viprecharge

import com.lorrelin.report.entity.GetUserResult
import com.lorrelin.vip.http.HttpUtil

internal suspend fun getAllUserAction(
    loadingDialog: () -> Unit,
    success: (List<GetUserResult>) -> Unit,
    err: (String) -> Unit
) {
    loadingDialog()

    val result = HttpUtil.allUserAsync()
    // Only result code 0 counts as success; a null response goes to err as the text "null".
    if (result?.result == 0) {
        success(result.data)
    } else {
        err(result?.resultNote.toString())
    }
}
