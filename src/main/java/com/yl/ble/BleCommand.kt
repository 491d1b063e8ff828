/*
 * Sends login, bind and password-change commands to the device through
 * NYBleManager.bleManager.writeData. Each command is a DataCall whose sendData builds a hex string
 * from an opcode, the hex-encoded userName and the password or passwords. Its finished returns
 * true once the reply reads as the same opcode or as B105. Each suspend function reports success
 * only when the final reply equals its own opcode, so a B105 reply ends the wait but yields false.
 * writeWithoutResponse clears the alarm state before it writes.
 */
package com.yl.ble

import android.text.TextUtils
import com.yl.ble.data.DataCall
import com.yl.ble.manager.NYBleManager
import com.yl.ble.utils.ByteUtil
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.beldaria.slog.logD

/**
 * Hex-encoded ahead of every password, so changing it changes the credentials that all three
 * commands send.
 */
var userName = "00000000"

suspend fun loginDevice(password: String): Boolean {
	val byteArray = NYBleManager.bleManager.writeData(object : DataCall {
		override fun sendData(): String? {
			return "B101" + getUserNameAndPwd(password)
		}

		override fun finished(result: ByteArray): Boolean {
			return (TextUtils.equals(ByteUtil.getHexString(result).uppercase(Locale.ROOT), "B101")
					|| TextUtils.equals(ByteUtil.getHexString(result).uppercase(
				Locale.ROOT
			), "B105"))
		}
	})
	// Uppercasing the reply makes lowercase hex digits still compare equal to the opcode.
	return TextUtils.equals(ByteUtil.getHexString(byteArray).uppercase(Locale.ROOT), "B101")
}

suspend fun bindDeviceWithPassword(password: String): Boolean {
	val byteArray = NYBleManager.bleManager.writeData(object : DataCall {
		override fun sendData(): String? {
			return "B102".plus(getUserNameAndPwd(password)).uppercase(Locale.ROOT)
		}

		override fun finished(result: ByteArray): Boolean {
			return (TextUtils.equals(ByteUtil.getHexString(result).uppercase(Locale.ROOT), "B102")
					|| TextUtils.equals(ByteUtil.getHexString(result).uppercase(
				Locale.ROOT
			), "B105"))
		}
	})
	return TextUtils.equals(ByteUtil.getHexString(byteArray).uppercase(Locale.ROOT), "B102")
}

suspend fun changePwd(oldPwd: String, password: String): Boolean {

	val byteArray = NYBleManager.bleManager.writeData(object : DataCall {
		override fun sendData(): String? {
			val hexString =
				"B103".plus(getHexString(userName)).plus(getHexString(oldPwd))
					.plus(getHexString(password))
			logD("changePwd hexString length = ${hexString.length}")
			return hexString
		}

		override fun finished(result: ByteArray): Boolean {
			return (TextUtils.equals(ByteUtil.getHexString(result).uppercase(Locale.ROOT), "B103")
					|| TextUtils.equals(ByteUtil.getHexString(result).uppercase(
				Locale.ROOT
			), "B105"))
		}
	})
	return TextUtils.equals(ByteUtil.getHexString(byteArray).uppercase(Locale.ROOT), "B103")
}

private fun getUserNameAndPwd(password: String): String {
	return getHexString(userName).plus(getHexString(password))
}

// Hex-encodes the low byte of every character.
private fun getHexString(str: String): String {
	val stringBuilder = StringBuilder()
	str.forEach {
		// toByte keeps only the low 8 bits, so characters above 0xFF are truncated.
		stringBuilder.append(ByteUtil.byteToHex(it.code.toByte()))
	}
	return stringBuilder.toString()
}

suspend fun writeWithoutResponse(command: String): Boolean {
	// The emit runs in a coroutine launched here, so the write below may start before the alarm
	// flag turns false.
	closeAlarm()
	NYBleManager.bleManager.writeData(NoResponseCall(command))
	// Returns true whatever writeData produced.
	return true
}

private fun closeAlarm() {
	CoroutineScope(Dispatchers.IO).launch {
		BleLiveData.bleLiveData.alarmStateFlow.emit(false)
	}
}

fun readInfo() {

}
