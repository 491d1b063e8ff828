/*
 * Lists BLE scan results, one row per ScanResult showing the device name. Taps on each row's
 * connect view are reported as child clicks.
 */
package com.yl.ny

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import no.nordicsemi.android.support.v18.scanner.ScanResult

class DeviceAdapter(list: MutableList<ScanResult>) :
    BaseQuickAdapter<ScanResult, BaseViewHolder>(R.layout.item_device, list) {

    init {
        addChildClickViewIds(R.id.connect_tv)
    }

    override fun convert(holder: BaseViewHolder, item: ScanResult) {
        holder.setText(R.id.device_name, item.device.name)
    }
}
