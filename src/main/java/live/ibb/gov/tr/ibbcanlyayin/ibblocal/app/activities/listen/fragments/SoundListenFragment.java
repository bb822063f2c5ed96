/*
 * Listening screen with a speaker mute toggle, a running timer and a level meter fed by incoming
 * audio buffers. onNewData hands each buffer and mSoundFactor to SignalPowerUtil on a new
 * background thread, and the result is posted to the main thread to move the meter. Toggling the
 * button flips mSoundFactor, swaps the speaker icon and applies the mute through AudioUtil. The
 * screen starts unmuted with the timer running, and one second after onActivityCreated it reports
 * itself ready to its listener.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.listen.fragments;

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

public class SoundListenFragment extends BaseFragment implements AudioDataWatcher {


    public static final String TAG = "SoundListenFragment";
    private ToggleButton toggleButton;
    private ImageView imageView;
    private SoundMeter soundMeter;
    private Chronometer chronometer;
    private SoundBaseFragmentListener listenListener;


    private int mSoundFactor = 1; // 0 : mute    1 : not_mute



    private void initViews(View view) {
        imageView = view.findViewById(R.id.sound_listen_layout_imageview_speaker);
        chronometer = view.findViewById(R.id.sound_listen_layout_chronometer);
        toggleButton = view.findViewById(R.id.sound_listen_layout_toggle);
        soundMeter = view.findViewById(R.id.soundmeter_container);


        // Checked means muted, as handled in setSpeakerState.
        toggleButton.setOnCheckedChangeListener((v, isChecked) -> setSpeakerState(isChecked));
    }

    /**
     * setSpeakerState also calls AudioUtil, so the device speaker state is set to unmuted when the
     * view is created.
     */
    private void initialState() {
        setSpeakerState(false);
        startChronometer();


        changeSoundMeterStateToDefault();
    }


    private void stateMute() {

        mSoundFactor = 0;
        imageView.setImageResource(R.drawable.ic_speaker_mute);
        imageView.setContentDescription(getString(R.string.str_muted_mic));

        // The meter is reset to zero on mute, while stateNotMute leaves it for the next buffer to
        // update.
        changeSoundMeterStateToDefault();
    }


    private void stateNotMute() {
        mSoundFactor = 1;
        imageView.setImageResource(R.drawable.ic_speaker_not_mute);
        imageView.setContentDescription(getString(R.string.str_not_muted_mic));
    }

    public void changeSoundMeterStateToDefault() {
        updateSoundBias(0);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (listenListener != null) {
            // Runs only if setListenListener was called before this point. The handler uses the
            // calling thread's looper, which is the main one during this callback.
            new Handler().postDelayed(() -> listenListener.onReadyRequest(this), 1000);

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sound_listen_layout, null, false);

        initViews(v);
        initialState();
        return v;
    }

    @Override
    public void onNewData(short[] audioData) {

        short[] rawAudioData = Utility.copy(audioData);

        // A new thread is started for each buffer, so the level calculation stays off the caller's
        // thread.
        new Thread(() -> {
            updateSoundBias(new SignalPowerUtil().calcPercent(rawAudioData, mSoundFactor));

        }).start();
    }


    public void setListenListener(SoundBaseFragmentListener listenListener) {
        this.listenListener = listenListener;
    }


    public void setSpeakerState(boolean state) {

        if (state == true)
            stateMute();
        else stateNotMute();

        new AudioUtil().setSpeakerMuteState(getActivity(), state);
    }

    public void startChronometer() {
        chronometer.start();
    }

    public void updateSoundBias(int bias) {
        // Meter updates go through the main looper because they can come from the worker threads
        // started in onNewData.
        new Handler(Looper.getMainLooper()).post(() -> {
            soundMeter.updatePower(bias);
        });

    }
}
