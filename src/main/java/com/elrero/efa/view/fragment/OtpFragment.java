package com.elrero.efa.view.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elrero.efa.R;
import com.elrero.efa.log.LogTagProvider;
import com.elrero.efa.model.Otp;

/**
 * Base for OTP screens. It shows the current pin and user id, and refreshes the pin whenever its
 * countdown ends. Subclasses must pass createBundle arguments, because displayNext needs a
 * non-null otp.
 */
public abstract class OtpFragment extends Fragment implements LogTagProvider {
  /**
   * Milliseconds per second.
   */
  private static final int MILLIS = 1000;

  private static final String OTP_ARG = "otp_arg";
  private static final String USER_ARG = "user_arg";

  private TextView otpText;
  private TextView timeText;
  private ProgressBar progressBar;
  private Otp otp;
  private String userId;
  private CountDownTimer timer;

  protected static Bundle createBundle(Otp otp, String userId) {
    final Bundle bundle = new Bundle();
    bundle.putParcelable(OTP_ARG, otp);
    bundle.putString(USER_ARG, userId);

    return bundle;
  }

  private void readBundle(Bundle bundle) {
    if (bundle != null) {
      otp = bundle.getParcelable(OTP_ARG);
      userId = bundle.getString(USER_ARG);
    }
  }

  protected void setupView(View view) {
    readBundle(getArguments());

    otpText = view.findViewById(R.id.textViewOtp);
    progressBar = view.findViewById(R.id.progressBar);
    timeText = view.findViewById(R.id.textViewTime);

    setupUser(view);
    displayNext();
  }

  private void setupUser(View view) {
    final TextView infoText = view.findViewById(R.id.textViewActivatedInfo);
    infoText.setText(String.format(getResources().getString(R.string.activated_info), userId));
  }

  private void displayNext() {
    // calculate runs before getPin is read and before the timer uses getTimeCounter.
    otp.calculate();

    otpText.setText(otp.getPin());
    startProgress(progressBar);
  }

  // Counts down the remaining lifetime of the current pin and shows the next one when it runs out.
  private void startProgress(final ProgressBar bar) {
    final int millisPerStep = otp.getTimeStep() * MILLIS;
    bar.setProgress((int) otp.getTimeCounter() * millisPerStep / otp.getTimeStep());
    // Runs for getTimeCounter seconds with a 1 ms tick, and bar progress is set in milliseconds.
    // For example, a counter of 12 gives a 12000 ms timer. onFinish calls displayNext, which
    // starts a new timer, so the cycle repeats until the view is destroyed.
    timer = new CountDownTimer(otp.getTimeCounter() * MILLIS, 1) {
      @Override
      public void onTick(long millisUntilFinished) {
        long secondsUntilFinished = millisUntilFinished / MILLIS;
        bar.setProgress((int) millisUntilFinished);
        // Minutes are always printed as 00, so the text is only right for remaining times under 60
        // seconds.
        timeText.setText(String.format("%02d:%02d", 0, secondsUntilFinished));
      }

      @Override
      public void onFinish() {
        timeText.setText(String.format("%02d:%02d", 0, 0));
        displayNext();
      }
    }.start();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    timer.cancel();
  }
}
