package com.valmefen.library.widget.util.model

/**
 * Holds descriptive device strings, each of which may be null.
 */
data class DeviceMetaData(
	val model: String? = null,
	val name: String? = null,
	val manufacturer: String? = null,
	val brand: String? = null,
	val bluetoothName: String? = null
) {
	override fun toString(): String {
		// Puts each value in quotes, so a missing field prints as 'null'.
		return "DeviceMetaData(model='$model', name='$name', manufacturer='$manufacturer', brand='$brand', bluetoothName='$bluetoothName')"
	}
	
	companion object {
		/**
		 * Uses empty strings for all five fields, unlike the constructor's null defaults.
		 */
		fun emptyData() = DeviceMetaData("", "", "", "", "")
	}
}
