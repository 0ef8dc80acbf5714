package com.lorrelin.documents.ui.icPoMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.icPo.IcPoAudBean
import com.lorrelin.documents.http.HttpUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * 请购单 新增编辑 viewModel
 */
class IcPoMasterCreateViewModel
{

	////////////////////////////////////////////////////////////////////

	/**
	 * 作废单据
	 *
	 * @param showLoading    显示加载
	 * @param reqData        入参
	 * @param success        成功
	 * @param error          错误
	 * @param finally        结束
	 */
	suspend fun onVoidIcPoMaster(showLoading:(String?) -> Unit,reqData:IcPoAudBean? = null, success: (String) -> Unit, error: (String?) -> Unit, finally: () -> Unit){

		tryCatch({
			showLoading("作废中")

			// A null reqData sends no request, so result stays null and the error branch runs.
			val result = reqData?.let { HttpUtil.voidIcPoMasterAsync(it) }

			MyLog.i( "作废返回数据：$result")

			if(null!=result && result.result == 0)
			{// 执行成功
				success(result.data)
			}else{
				// If result is null, error receives the text "null".
				error(result?.resultNote.toString())
			}
		}, { e ->
			e.printStackTrace()
			error(e.message.toString())
		}, {
			finally()
		})
	}

	/**
	 * 执行 tryBlock，出错时执行 catchBlock，最后总是执行 finallyBlock
	 */
	private suspend fun tryCatch(tryBlock: suspend CoroutineScope.() -> Unit, catchBlock: suspend CoroutineScope.(Throwable) -> Unit, finallyBlock: suspend CoroutineScope.() -> Unit) {
		coroutineScope {
			try {
				tryBlock()
			} catch (e: Throwable) {
				// Catching Throwable also routes coroutine cancellation to catchBlock.
				catchBlock(e)
			} finally {
				// Runs after success, error or exception, so finally() always clears the loading
				// state.
				finallyBlock()
			}
		}
	}


	////////////////////////////////////////////////////////////////////

}
