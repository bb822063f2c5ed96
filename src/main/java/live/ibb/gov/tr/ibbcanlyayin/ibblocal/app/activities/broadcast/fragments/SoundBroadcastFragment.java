/*
 * Shows the broadcaster's microphone state, an elapsed-time chronometer and a live sound meter,
 * and acts as the AudioDataWatcher that receives captured audio. After onCreateView builds the
 * views and resets the state, onActivityCreated hands this fragment to the
 * SoundBaseFragmentListener, which is expected to feed audio buffers into onNewData. Each buffer
 * is copied and its power is computed on a fresh background thread, then the meter is updated on
 * the main thread. The mute toggle changes the icon, the system mic mute and the factor that
 * scales the computed power.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.broadcast.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.quaberix.audiostreamengine.soundapi.targets.AudioDataWatcher;

import live.ibb.gov.tr.ibbcanlyayin.R;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.fragments.BaseFragment;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.fragments.SoundBaseFragmentListener;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.views.soundmeter.SoundMeter;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.tools.AudioUtil;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.tools.SignalPowerUtil;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.tools.Utility;

public class SoundBroadcastFragment extends BaseFragment implements AudioDataWatcher {

    public static final String TAG = "SoundBroadcastFragment";

    private Chronometer chronometer;
    private ToggleButton toggleButton;
    private SoundMeter soundMeter;
    private ImageView imageView;

    /**
     * Must be set before onActivityCreated runs, otherwise the ready request is never sent and no
     * audio arrives.
     */
    private SoundBaseFragmentListener broadcastListener;

    // Mic mute iken 0, degilse 1; ses gucu hesabinda carpan olarak kullaniliyor.
    private int mSoundFactor = 1;

    /**
     * =====================================================
     * INIT
     * =====================================================
     */

    // INIT UI

    private void initViews(View rootView) {

        imageView = rootView.findViewById(R.id.sound_broadcast_layout_imageview_mic);
        chronometer = rootView.findViewById(R.id.sound_broadcast_layout_chronometer);
        toggleButton = rootView.findViewById(R.id.sound_broadcast_layout_toggle);
        soundMeter = rootView.findViewById(R.id.soundmeter_container);

        // Mic mute durumunu değiştir.
        toggleButton.setOnCheckedChangeListener((compoundButton, b) -> setMicState(b));

    }

    private void initialState() {
        // Forces the mic to unmuted at startup, whatever its previous mute state was.
        setMicState(false);
        startChronometer();
        changeSoundMeterStateToDefault();
    }

    private void stateMute() {
        mSoundFactor = 0;
        imageView.setImageResource(R.drawable.ic_mic_mute);
        // Yayini baslat basildiginda s. reader mic hakkits bilgi verecek.
        imageView.setContentDescription(getString(R.string.str_muted_mic));
        // Drops the meter to zero at once rather than waiting for the next buffer to arrive.
        changeSoundMeterStateToDefault();
    }

    private void stateNotMute() {
        mSoundFactor = 1;
        imageView.setImageResource(R.drawable.ic_mic);
        // Yayini baslat basildiginda s. reader mic hakkits bilgi verecek.
        imageView.setContentDescription(getString(R.string.str_not_muted_mic));
    }


    /**
     * =====================================================
     * GENERAL
     * =====================================================
     */

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so the views that the watcher callbacks touch already exist
        // when the listener starts feeding audio.
        if (broadcastListener != null) {
            broadcastListener.onReadyRequest(this);
        }

    }

    @Override
    public void onNewData(short[] shortData) {

        //Arka thread üzerine kopyalıyoruz, copy onemli.
        short[] tmp = Utility.copy(shortData);
        // One thread per buffer: each computes a percent from its own snapshot and posts the
        // result, so updates may reach the meter out of order.
        new Thread(() -> {

            updateSoundBias(new SignalPowerUtil().calcPercent(tmp,mSoundFactor));

        }).start();

    }

    /**
     * =====================================================
     * GENERAL
     * =====================================================
     */

    public void setBroadcastListener(SoundBaseFragmentListener broadcastListener) {
        this.broadcastListener = broadcastListener;
    }

    public void setMicState(boolean isMuted) {

        if (isMuted) {
            stateMute();
        } else {
            stateNotMute();
        }

        // Besides the icon and the factor, the mute is also applied on the device through
        // AudioUtil.
        new AudioUtil().setMicMuteState(getActivity(), isMuted);

    }

    public void startChronometer() {
        chronometer.start();
    }


    public void changeSoundMeterStateToDefault() {
        updateSoundBias(0);
    }

    public void updateSoundBias(int soundBias) {
        // Callers include background threads from onNewData, so the view update is always posted
        // to the main looper; a new Handler is made on each call.
        new Handler(Looper.getMainLooper()).post(() -> soundMeter.updatePower(soundBias));
    }


    /**
     * =====================================================
     * OVERRIDE
     * =====================================================
     */

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.sound_broadcast_layout, null, false);
        initViews(rootView);
        initialState();
        return rootView;

    }

}
