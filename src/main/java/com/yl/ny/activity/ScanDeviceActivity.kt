/*
 * Runs a Bluetooth device scan screen. After the permission and availability check passes, it asks
 * the view model to scan. The view model's deviceList LiveData then switches the screen from the
 * rotating scan image to the result list. Picking a device stops the scan, takes input from the
 * password dialog and connects to that device address. loginResult then closes the loading dialog
 * and either finishes the screen or reports failure. attachView runs before observing and
 * scanning.
 */
package com.yl.ny.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.yl.ble.utils.checkBlePermissionAndAvailable
import com.yl.ny.DeviceAdapter
import com.yl.ny.R
import com.yl.ny.animation.rotateAnimation
import com.yl.ny.animation.stopRotateAnimation
import com.yl.ny.databinding.ActivityScanDeviceBinding
import com.yl.ny.dialog.dismissLoading
import com.yl.ny.dialog.showInputPasswordDialog
import com.yl.ny.dialog.showLoadingDialog
import com.yl.ny.ext.bind
import com.yl.ny.ext.darkStatusBarIcon
import com.yl.ny.ext.doubleClick
import com.yl.ny.ext.setItemChildDoubleClickListener
import com.yl.ny.ext.showToast
import com.yl.ny.viewmodes.ScanViewModel

class ScanDeviceActivity : AppCompatActivity() {

    /**
     * Built straight from the factory rather than through a ViewModelProvider, so each activity
     * instance gets its own view model that is not kept across recreation.
     */
    internal val scanViewModel: ScanViewModel by lazy { this.defaultViewModelProviderFactory.create(ScanViewModel::class.java) }
    private lateinit var viewBinding: ActivityScanDeviceBinding
    /**
     * Starts empty; its whole list is replaced through setNewInstance.
     */
    private val deviceAdapter = DeviceAdapter(ArrayList())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        darkStatusBarIcon()
        viewBinding = ActivityScanDeviceBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // 绑定activity对象
        scanViewModel.attachView(this)
        // 初始化组件：View，ListListener
        initViewsAndListeners()
        // 监听数据的变化
        observeLiveData()
        // 检查权限
        checkPermissions()
    }

    private fun observeLiveData() {
        scanViewModel.deviceList.observe(this) {
            if (it != null) {
                // An empty list means the scan finished with nothing new, so only the rotation
                // stops and the current layout stays.
                if (it.isEmpty()) {
                    showToast(R.string.scan_finished)
                    viewBinding.scanImage.stopRotateAnimation()
                } else {
                    // Switching to the result layout also stops the rotation.
                    showResultLayout(true)
                    deviceAdapter.setNewInstance(it)
                }
            }
        }

        scanViewModel.loginResult.observe(this){
            // Null values are ignored; true means binding succeeded and the screen closes.
            if (it != null) {
                dismissLoading()
                if (it) {
                    showToast(R.string.bind_device_success)
                    finish()
                } else {
                    showToast(R.string.bind_device_failed)
                }
            }
        }
    }

    private fun initViewsAndListeners() {
        // Start in the scanning state, with the image shown and rotating.
        showResultLayout(false)

        // 初始化列表
        viewBinding.deviceRecycler.bind(deviceAdapter, LinearLayoutManager(this))
        // The scan is stopped first so it does not run while connecting.
        deviceAdapter.setItemChildDoubleClickListener { item, _, _ ->
            scanViewModel.stopScanner()
            showInputPasswordDialog {
                val content = getString(R.string.msg_bind_device)
                showLoadingDialog(content)
                scanViewModel.startConnectDevice(item.device.address, it)
            }

        }

        viewBinding.refreshBtn.doubleClick {
            // While the scan image is still shown, only restart its rotation; once results are
            // shown, clear the list and wait for new results.
            if (viewBinding.scanImageLayout.visibility == View.VISIBLE) {
                viewBinding.scanImage.rotateAnimation()
            } else {
                deviceAdapter.setNewInstance(ArrayList())
            }
            scanViewModel.startScannerDevice()
        }
    }

    private fun checkPermissions() {
        // Scanning starts only when the check reports true; otherwise it waits for the refresh
        // button.
        checkBlePermissionAndAvailable {
            if (it) {
                scanViewModel.startScannerDevice()
            }
        }
    }

    /**
     * Exactly one of the two layouts is visible, and the image rotates only while it is shown.
     */
    private fun showResultLayout(show: Boolean) {
        if (show) {
            viewBinding.scanImageLayout.visibility = View.GONE
            viewBinding.scannerResultLayout.visibility = View.VISIBLE
            viewBinding.scanImage.stopRotateAnimation()
        } else {
            viewBinding.scanImageLayout.visibility = View.VISIBLE
            viewBinding.scannerResultLayout.visibility = View.GONE
            viewBinding.scanImage.rotateAnimation()
        }
    }

    // Back navigation is disabled on this screen
    override fun onBackPressed() {
    }
}
