/*
 * Main screen that mirrors shared Bluetooth state into its views and passes user taps on to
 * MainViewModel. onCreate inflates the layouts, disables the action controls, wires the listeners,
 * attaches the view model and then subscribes to the BleLiveData streams for battery, login, saved
 * address and alarm. onResume asks the view model to check and reconnect every time the screen
 * returns to the foreground. An empty saved device address sends the user to scanning, first
 * asking for privacy consent if it was not already given.
 */
package com.yl.ny.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.yl.ble.BleLiveData
import com.yl.ble.manager.NYBleManager
import com.yl.location.LocationExt
import com.yl.location.openMap
import com.yl.ny.R
import com.yl.ny.animation.flickerAnimation
import com.yl.ny.animation.stopFlickerAnimation
import com.yl.ny.cache.isAgreePrivate
import com.yl.ny.cache.getSavedDevice
import com.yl.ny.databinding.ActivityMainBinding
import com.yl.ny.databinding.LayoutBottomActionBinding
import com.yl.ny.dialog.showActionDialog
import com.yl.ny.dialog.showAgreeDialog
import com.yl.ny.dialog.showResetFactoryDialog
import com.yl.ny.ext.darkStatusBarIcon
import com.yl.ny.ext.doubleClick
import com.yl.ny.ext.setEnable
import com.yl.ny.ext.showToast
import com.yl.ny.viewmodes.MainViewModel
import kotlin.system.exitProcess
import org.beldaria.slog.logD

class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding
    private lateinit var bottomActionBinding: LayoutBottomActionBinding
    /**
     * Lazy, so the view model is first built when onCreate calls attachView.
     */
    private val mainViewModel: MainViewModel by lazy { defaultViewModelProviderFactory.create(MainViewModel::class.java) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        darkStatusBarIcon()
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bottomActionBinding = LayoutBottomActionBinding.bind(binding.actionLayout.rootView)
        // Controls start disabled, so no command can be tapped until loginDevice reports true.
        setActionEnable(false)
        setViewListener(binding)
        mainViewModel.attachView(this@MainActivity)
        observeLiveData()
    }

    override fun onResume() {
        super.onResume()
        mainViewModel.checkAndReConnect()
    }

    private fun observeLiveData() {
        // A value of 80 shows the text "80%", and getBatteryImages picks the matching icon.
        BleLiveData.bleLiveData.batteryLiveData.observe(this) {
            val batteryResId = mainViewModel.getBatteryImages(it)
            binding.batteryStateImage.setImageResource(batteryResId)
            binding.batteryValueText.text = "$it%"
        }
        // There are three cases. Null only disables the controls. True shows a toast and enables
        // them. False disables them.
        BleLiveData.bleLiveData.loginDevice.observe(this) { login ->
            if (login == null) {
                setActionEnable(false)
            }
            login?.apply {
                if (login) {
                    showToast(R.string.msg_connected_device)
                    setActionEnable(true)
                } else {
                    setActionEnable(false)
                    // The disconnect toast appears only when a saved device exists, so a login
                    // that fails with nothing saved stays silent.
                    getSavedDevice()?.apply {
                        showToast(R.string.msg_device_disconnect)
                    }
                }
            }
        }
        // Only a null or empty address reacts here, and any non-empty address is ignored.
        BleLiveData.bleLiveData.saveDeviceAddress.observe(this) {
            if (TextUtils.isEmpty(it)) {
                logD("isAgreePrivate == ${isAgreePrivate()}")
                if (isAgreePrivate()) {
                    // 去扫描设备
                    startActivity(Intent(this@MainActivity, ScanDeviceActivity::class.java))
                } else {
                    // 显示隐私
                    showAgreeDialog({
                        showWebPrivacyPolicy()
                    }) { isAgree ->
                        if (!isAgree) {
                            // Declining the privacy consent ends the whole process instead of
                            // leaving the user on an unusable screen.
                            exitProcess(0)
                        } else {
                            // 去扫描设备
                            startActivity(Intent(this@MainActivity, ScanDeviceActivity::class.java))
                        }
                    }
                }

            }
        }
        BleLiveData.bleLiveData.alarmLiveData.observe(this) {
            logD("received alarm live data = ${it}")
            // A null alarm value leaves the current animation state untouched.
            it?.let { alarm ->
                if (alarm) {
                    binding.alarmStateImage.flickerAnimation()
                } else {
                    binding.alarmStateImage.stopFlickerAnimation()
                }
            }
        }
    }

    fun showWebPrivacyPolicy() {
        val uri = Uri.parse("https://privacy.example/product/app-policy")
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    private fun setViewListener(mainBinding: ActivityMainBinding) {
        // The settings dialog takes two callbacks. The first shows the privacy page, and the
        // second opens a reset confirmation.
        mainBinding.settingIcon.doubleClick {
            showActionDialog(mainBinding.settingIcon, {
                // 查看隐私
                showWebPrivacyPolicy()
            }) {
                // 恢复出厂设置
                showResetFactoryDialog {
                    // Saved info is cleared before the disconnect request, so that step runs
                    // first.
                    BleLiveData.bleLiveData.clearSaveInfo()
                    NYBleManager.bleManager.disconnectDevice()
                }
            }
        }
        mainBinding.findCarLayout.doubleClick {
            // The callback receives the location result and passes it straight to openMap.
            LocationExt.locationExt.startLocation {
                // 打开地图
                openMap(it)
            }
        }
        mainBinding.changePwdLayout.doubleClick {
            startActivity(Intent(this, ChangePwdActivity::class.java))
        }
        // The four cover buttons each send one command through the view model.
        bottomActionBinding.openCoverLayout.doubleClick {
            mainViewModel.openCover()
        }
        bottomActionBinding.closeCoverLayout.doubleClick {
            mainViewModel.closeCover()
        }
        bottomActionBinding.upDownLayout.doubleClick {
            mainViewModel.upOrDown()
        }
        bottomActionBinding.pauseLayout.doubleClick {
            mainViewModel.pause()
        }
    }

    /**
     * Each bottom layout and its image are toggled together, so they always show the same enabled
     * state.
     */
    private fun setActionEnable(enable: Boolean) {
        binding.changePwdLayout.setEnable(enable)
        binding.batteryStateImage.setEnable(enable)
        binding.alarmStateImage.setEnable(enable)
        bottomActionBinding.openCoverLayout.setEnable(enable)
        bottomActionBinding.closeCoverLayout.setEnable(enable)
        bottomActionBinding.upDownLayout.setEnable(enable)
        bottomActionBinding.pauseLayout.setEnable(enable)

        bottomActionBinding.openImage.setEnable(enable)
        bottomActionBinding.closeImage.setEnable(enable)
        bottomActionBinding.upDownImage.setEnable(enable)
        bottomActionBinding.pauseImage.setEnable(enable)
    }
}
