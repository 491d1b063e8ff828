/*
 * Runs as a foreground service that keeps the CPU awake, sets up BLE and location, and turns alarm
 * state into a looping sound. onCreate takes a wake lock, initialises the BLE manager and the
 * location wrapper, and collects alarmStateFlow on an IO scope. Each non-null value is forwarded
 * to alarmLiveData and starts or stops the alarm. onStartCommand posts the notification that
 * foreground mode needs. playSound and stopSound share soundPool, streamId and playJob.
 */
package com.yl.ny

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.IBinder
import android.os.PowerManager
import com.yl.ble.BleLiveData
import com.yl.ble.manager.NYBleManager
import com.yl.location.LocationExt
import com.yl.ny.activity.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.beldaria.slog.logD

class NaiYeServices : Service() {
    private val RC_NOTIFICATION = 0x1001
    private val NOTIFICATION_ID: Int = 1

    override fun onCreate() {
        super.onCreate()
        startWakeLock()
        NYBleManager.bleManager.initManager(this)
        LocationExt.locationExt.initBaiduLocation(this)
        BleLiveData.bleLiveData.alarmStateFlow.onEach {
            // Null states are skipped; postValue is used because this runs on an IO thread, not
            // the main thread.
            it?.apply {
                BleLiveData.bleLiveData.alarmLiveData.postValue(this)
                if (this) {
                    playSound()
                } else stopSound()
            }
        }.launchIn(CoroutineScope(Dispatchers.IO + SupervisorJob()))
    }

    /**
     * 获取电源锁，保持服务不进入休眠状态
     */
    private fun startWakeLock() {
        val mPowerManager = getSystemService(POWER_SERVICE) as PowerManager
        val mWakeLock = mPowerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE,
            "NaiYe:NaiYeServices"
        )
        // The timeout is 3600000 ms, which is one hour; the lock then releases itself and nothing
        // here takes it again.
        mWakeLock.acquire(3600000)
    }

    private var soundPool: SoundPool? = null
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // 创建 NotificationChannel
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Appending the current time gives every start command a new channel id, so each call
        // creates another channel.
        val channelId = "channelId" + System.currentTimeMillis()
        notificationManager.createNotificationChannel(
            NotificationChannel(
                channelId,
                resources.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_HIGH
            )
        )
        val builder = Notification.Builder(this, channelId)
        val intentMain = Intent(this, MainActivity::class.java)
        // ACTION_MAIN plus CATEGORY_LAUNCHER make a tap on the notification open MainActivity the
        // way the launcher icon does.
        intentMain.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val contentIntent =
            PendingIntent.getActivity(
                this,
                RC_NOTIFICATION,
                intentMain,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        builder
            .setContentIntent(contentIntent)
            .setContentTitle(getString(R.string.app_name))
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentText(getString(R.string.working))
            .setWhen(System.currentTimeMillis())
            .setOngoing(false)
        val notification = builder.build()
        startForeground(NOTIFICATION_ID, notification)
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again with a null intent.
        return START_STICKY
    }

    /**
     * streamId stays -1 until the delayed play runs; SoundPool returns 0 when play fails.
     */
    var streamId = -1

    /** The pending start of the sound; stopSound cancels it when the alarm clears first. */
    private var playJob: Job? = null
    private fun playSound() {
        logD("start    playSound  ")
        if (soundPool == null) {
            val mAudioAttr = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            // The pool is created once and reused, and it allows at most one stream, so a new play
            // takes over any sound already playing.
            soundPool = SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(mAudioAttr)
                .build()
        }
        soundPool?.apply {
            playJob = CoroutineScope(Dispatchers.IO).launch {

                val soundId = load(this@NaiYeServices, R.raw.alarm, 1)
                // load is asynchronous, so the one-second delay gives the sample time to be ready
                // before play uses its id.
                delay(1000L)
                // loop = -1: repeat until stopped
                streamId =
                    play(soundId, 1f, 1f, 1, -1, 1f)

            }

            // This log runs before the coroutine assigns streamId, so it shows the previous value.
            logD("start playSound  streamId =  ${streamId}")
        }

    }

    protected fun stopSound() {
        playJob?.cancel()
        // Only a positive id refers to a started stream; -1 means play has not run, and 0 means it
        // failed.
        if (streamId > 0) {
            soundPool?.apply {
                stop(streamId)
            }

        }
    }
}
