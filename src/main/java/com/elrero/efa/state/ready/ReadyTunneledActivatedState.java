package com.elrero.efa.state.ready;

import android.app.Fragment;

import com.elrero.efa.model.Device;
import com.elrero.efa.network.data.OtpConfig;
import com.elrero.efa.state.pending.PendingNotTunneledState;
import com.elrero.efa.view.fragment.TunneledActivatedFragment;
import com.elrero.efa.viewmodel.MainViewModel;

/**
 Tunneled activated state.
 Tunnel is established and the device is activated, OTP is not enabled.
 */
public class ReadyTunneledActivatedState extends ReadyState {
  private Device device;

  public ReadyTunneledActivatedState(Device device){
    this.device = device;
  }
  @Override
  public Fragment createFragment() {
    return TunneledActivatedFragment.newInstance(device.getUserId());
  }

  @Override
  public void processNextStep(MainViewModel viewModel) {
    // Same polling as ReadyOtpState, since this class does not extend it.
    if (viewModel.shouldFetchTransactions()) {
      viewModel.fetchSignInRequests();
    }
  }

  @Override
  public void onOtpConfigUpdate(MainViewModel viewModel, OtpConfig otpConfig) {
    // The OTP settings are copied field by field onto the stored device, then persisted. A device
    // whose OTP sync gave no OTP has nothing to copy them onto.
    if (device.getOtp() != null) {
      device.getOtp().setEnabled(otpConfig.isEnabled());
      device.getOtp().setNumberOfDigits(otpConfig.getNumberOfDigits());
      device.getOtp().setTimeStep(otpConfig.getTimeStep());
    }
    viewModel.saveDeviceDB(device);
    // Enabling OTP moves to the OTP state; a disabled update stays here.
    if(device.getOtp() != null && device.getOtp().isEnabled()) {
      viewModel.switchState(new ReadyTunneledOtpState(device));
    }
  }

  @Override
  public void onTunnelError(MainViewModel viewModel) {
    // Losing the tunnel returns to pending, which reloads the device from the database.
    viewModel.switchState(new PendingNotTunneledState());
  }
}
