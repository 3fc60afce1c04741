/*
 * Wraps a PrinterControl and forwards connection, label layout, bitmap, print and raw I/O calls to
 * it, keeping the UI Handler for progress messages. File-based operations are built from
 * (ByteArray) -> Int result objects: readFile loads a readable file's bytes and passes them to one
 * of these, returning that object's status code. Transfer results report to transferFileListener
 * or a TransferFileCallback, and TempTransferFileCallback turns callbacks into handler messages
 * with what 110. WlanFirmwareDownloadTask ties these pieces together and records failures in the
 * companion's LAST_ERROR, which, like transactionPrintMode, is shared by every instance.
 */
package com.bixolon.labelprinter

import com.bixolon.commonlib.downloader.XDownloader.FirmwareCallbackFunc
import com.bixolon.commonlib.setting.wlan.WlanInfo
import com.bixolon.commonlib.setting.wlan.enums.certificate.pemfiletype.PemFileType
import kotlin.jvm.internal.Ref
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import java.io.File

class BixolonLabelPrinter {

  private val uiHandler: Handler
  private val printerControl: PrinterControl

  constructor(context: Context, handler: Handler, looper: Looper?) {
    uiHandler = handler
    printerControl = PrinterControl(context, handler, looper)
  }

  fun findBluetoothPrinters() = printerControl.findBluetoothPrinters()

  fun connect(address: String?): String? = printerControl.connect(address)

  fun isConnected(): Boolean = printerControl.isConnected()

  fun disconnect() = printerControl.disconnect()

  /**
   * The flag lives in the companion object, so beginning a transaction on one instance sets it for
   * all of them.
   */
  fun beginTransactionPrint() {
    transactionPrintMode = true
    printerControl.beginTransactionPrint()
  }

  fun endTransactionPrint() {
    transactionPrintMode = false
    printerControl.endTransactionPrint()
  }

  fun setLength(labelLength: Int, gapLength: Int, mediaType: Int, offsetLength: Int) =
    printerControl.setLength(labelLength, gapLength, mediaType, offsetLength)

  fun setWidth(labelWidth: Int) = printerControl.setWidth(labelWidth)

  fun drawBitmap(fileName: String, x: Int, y: Int, width: Int, level: Int, dithering: Boolean) =
    printerControl.drawBitmap(fileName, x, y, width, level, dithering)

  fun drawBitmap(bitmap: Bitmap, x: Int, y: Int, width: Int, level: Int, dithering: Boolean) =
    printerControl.drawBitmap(bitmap, x, y, width, level, dithering)

  fun print(set: Int, copy: Int) = printerControl.print(set, copy)

  fun executeDirectIo(command: ByteArray, hasResponse: Boolean, responseLength: Int): ByteArray =
    printerControl.executeDirectIo(command, hasResponse, responseLength)

  /**
   * Returns -1 without calling result when the file can't be read; otherwise the whole file is
   * read into memory and result's code is returned. Result objects also use -1 for failure, so
   * callers can't tell an unreadable file from a failed operation.
   */
  private fun readFile(filePath: String, result: (ByteArray) -> Int): Int =
    File(filePath).takeIf { it.canRead() }?.let { result(it.readBytes()) } ?: -1
  
  @JvmField
  var transferFileListener: TransferFileListener? = null

  interface TransferFileListener {

    fun onSuccess()

    fun onFailed(errorCode: Int)
  }

  inner class FirmwareDownloadResult(
    private val firmwareCallbackFunc: FirmwareCallbackFunc
  ) : (ByteArray) -> Int {

    override fun invoke(data: ByteArray): Int {
      return printerControl.firmwareDownload(data, firmwareCallbackFunc).toInt()
    }
  }

  inner class WlanInfoResult(
    private val wlanInfo: Ref.ObjectRef<WlanInfo?>
  ) : (ByteArray) -> Int {

    /**
     * The parsed info is stored in the ref so the caller can read it after readFile returns; the
     * result is 0 only when parsing produced a non-null value.
     */
    override fun invoke(data: ByteArray): Int {
      wlanInfo.element = printerControl.getWlanInfo(data)
      return if (wlanInfo.element == null) -1 else 0
    }
  }

  inner class BinaryCertificateResult(
    private val wlanInfo: WlanInfo
  ) : (ByteArray) -> Int {

    override fun invoke(data: ByteArray): Int {
      // The bytes are attached to wlanInfo first, so the printer call receives the object with the
      // certificate already set.
      wlanInfo.setCertificateBinFile(data)
      return printerControl.setBinaryCertificateFile(wlanInfo)
    }
  }

  inner class PemCertificateResult(
    private val wlanInfo: WlanInfo,
    private val pemFileType: PemFileType
  ) : (ByteArray) -> Int {

    override fun invoke(data: ByteArray): Int {
      wlanInfo.setCertificateFile(data, pemFileType)
      return printerControl.setPemCertificateFile(wlanInfo, pemFileType)
    }
  }

  inner class TransferFileResult : (ByteArray) -> Int {

    override fun invoke(data: ByteArray): Int {
      // write's Boolean is mapped to 0 or -1, so onFailed always receives -1 here.
      var result = if (printerControl.write(data)) 0 else -1
      if (result == 0) {
        this@BixolonLabelPrinter.transferFileListener?.onSuccess()
      } else {
        this@BixolonLabelPrinter.transferFileListener?.onFailed(result)
      }
      return result
    }
  }

  /**
   * Behaves the same as TransferFileResult: writes the bytes and reports the outcome to
   * transferFileListener.
   */
  inner class TransferFileSecondResult : (ByteArray) -> Int {

    override fun invoke(data: ByteArray): Int {
      var result = if (printerControl.write(data)) 0 else -1
      if (result == 0) {
        this@BixolonLabelPrinter.transferFileListener?.onSuccess()
      } else {
        this@BixolonLabelPrinter.transferFileListener?.onFailed(result)
      }
      return result
    }
  }

  inner class TransferFileCallbackResult(
    private val transferFileCallback: TransferFileCallback
  ) : (ByteArray) -> Int {

    override fun invoke(data: ByteArray): Int {
      // The callback goes to write as well as being notified here, and any nonzero code counts as
      // failure.
      val result =  printerControl.write(data, transferFileCallback)
      if (result == 0) {
        transferFileCallback.onSuccess()
      } else {
        transferFileCallback.onFailed(result)
      }
      return result
    }
  }

  interface TransferFileCallback {
    fun onSending(sendingCount: Int, totalCount: Int)

    fun onSuccess()

    fun onFailed(errorCode: Int)
  }

  // Reports transfer progress and results as messages to the UI handler.
  inner class TempTransferFileCallback : TransferFileCallback {

    override fun onSending(sendingCount: Int, totalCount: Int) {
      // arg1 encodes the event: -2 for progress, 0 for success and -1 for failure, with arg2
      // carrying the percentage or the error code.
      var message = uiHandler.obtainMessage(110)
      message.arg1 = -2
      // For example, 3 of 8 gives 3f / 8 * 100 = 37.5, truncated to 37. A totalCount of 0 gives
      // NaN (converted to 0) when sendingCount is 0, or Infinity (converted to Int.MAX_VALUE)
      // otherwise.
      message.arg2 = (sendingCount.toFloat() / totalCount * 100.0f).toInt()
      message.obj = "$sendingCount/$totalCount"
      message.sendToTarget()
    }

    override fun onSuccess() {
      var message = uiHandler.obtainMessage(110)
      message.arg1 = 0
      message.sendToTarget()
    }

    override fun onFailed(errorCode: Int) {
      var message = uiHandler.obtainMessage(110)
      message.arg1 = -1
      message.arg2 = errorCode
      message.sendToTarget()
    }
  }

  inner class WlanModuleFirmwareDownloadResult(
    private val callback: TransferFileCallback
  ) : (ByteArray) -> Int {

    override fun invoke(data: ByteArray): Int {
      val result = printerControl.wlanModuleFirmwareDownload(data, callback)
      if (result == 0) {
        callback.onSuccess()
      } else {
        callback.onFailed(result)
      }
      return result
    }
  }

  inner class WlanFirmwareDownloadTask(
    private val transferFileCallback: TransferFileCallback,
    private val filePath: String
  ) : () -> Unit {

    override fun invoke() {
      // Without a listener, progress is routed to the UI handler instead.
      val callback = if (this@BixolonLabelPrinter.transferFileListener == null) {
        TempTransferFileCallback()
      } else {
        transferFileCallback
      }
      // Yields -1 for an unreadable file, otherwise the module download's result.
      val result = readFile(filePath, WlanModuleFirmwareDownloadResult(callback))
      // Only failures are stored, so a later success leaves an earlier error in LAST_ERROR.
      if (result != 0) {
        LAST_ERROR = result
      }
    }
  }
  
  companion object {
    
    /**
     * Written only by WlanFirmwareDownloadTask on failure and never reset by this class.
     */
    var LAST_ERROR: Int = 0
    var transactionPrintMode = false
    
  }
}
